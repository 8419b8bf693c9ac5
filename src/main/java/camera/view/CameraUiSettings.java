/*
 * Immutable holder of one flag, useCameraX, whose equality, hash code and text form all depend on
 * that flag alone.
 */
package camera.view;

public final class CameraUiSettings {

    public final boolean useCameraX;

    public CameraUiSettings(boolean useCameraX){
        this.useCameraX = useCameraX;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof CameraUiSettings)) {
            return false;
        }
        CameraUiSettings that = (CameraUiSettings) object;
        return this.useCameraX == that.useCameraX;
    }

    @Override
    public int hashCode() {
        // Maps true to 1 and false to 0, so equal instances, which compare only this flag, hash
        // alike.
        return this.useCameraX ? 1 : 0;
    }

    @Override
    public String toString() {
        return "CameraUiSettings(" +
                "useCameraX=" + useCameraX +
        ")";
    }
}
