/*
 * A list of PointF that starts with the unit square corners (0, 0), (1, 0), (1, 1), (0, 1), in
 * that order. The Object-typed contains, indexOf, lastIndexOf and remove check the argument's type
 * first, so null or any non-PointF gives false or -1. Any other argument goes through the
 * point-typed method to ArrayList.
 */
package io.gallero.sdk.ui;

import android.graphics.PointF;

import java.util.ArrayList;

public final class DefaultPolygonList extends ArrayList<PointF> {
    public DefaultPolygonList() {
        add(new PointF(0.0F, 0.0F));
        add(new PointF(1.0F, 0.0F));
        add(new PointF(1.0F, 1.0F));
        add(new PointF(0.0F, 1.0F));
    }

    @Override
    public final boolean contains(Object o) {
        if (!(o instanceof PointF)) return false;
        return this.containsPoint((PointF)o);
    }

    public boolean containsPoint(PointF point) {
        return super.contains(point);
    }

    public int count() {
        return super.size();
    }

    public int indexOfPoint(PointF point) {
        return super.indexOf(point);
    }

    public int lastIndexOfPoint(PointF point) {
        return super.lastIndexOf(point);
    }

    @Override
    public final int indexOf(Object o) {
        if (!(o instanceof PointF)) return -1;
        return this.indexOfPoint((PointF)o);
    }

    @Override
    public final int lastIndexOf(Object o) {
        if (!(o instanceof PointF)) return -1;
        return this.lastIndexOfPoint((PointF)o);
    }

    public boolean removePoint(PointF point) {
        return super.remove(point);
    }

    @Override
    public final boolean remove(Object o) {
        if (!(o instanceof PointF)) return false;
        return this.removePoint((PointF)o);
    }

    /**
     * size and count both end at ArrayList's size, so the two always agree.
     */
    @Override
    public final int size() {
        return this.count();
    }
}
