/*
 * Answers whether the device is charging, from the sticky battery broadcast.
 */
package device;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

/**
 * Device state the document composers ask for.
 */
public final class DeviceUtils {
    public final Context context;

    public DeviceUtils(Context context) {
        this.context = context;
    }

    public final boolean isCharging() {
        // A null receiver registers nothing and only returns the last sticky battery intent, or
        // null.
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int status = battery != null ? battery.getIntExtra(BatteryManager.EXTRA_STATUS, -1) : -1;
        // A full battery also counts; a missing status (-1) does not.
        return status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
    }
}
