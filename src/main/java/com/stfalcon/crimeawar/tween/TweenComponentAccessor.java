/*
 * Lets the tween engine animate an Ashley entity by reading and writing fields of its transform
 * component, fetched through Mappers.transform. The tween type constant picks which fields take
 * part. getValues copies their current values into the engine's array and returns how many slots
 * it used. setValues writes interpolated values back in the same slot order. A failure, such as an
 * entity without that component, is printed, and getValues then returns -1.
 */
package com.stfalcon.crimeawar.tween;

import aurelienribon.tweenengine.TweenAccessor;

import com.badlogic.ashley.core.Entity;
import com.stfalcon.crimeawar.Mappers;

public class TweenComponentAccessor implements TweenAccessor<Entity> {
    /**
     * Tween type ids. Each one picks a field group and fixes how many values it uses: POS_XY and
     * SCALE use 2, ALPHA and ROTATION use 1, and COLOR uses 3.
     */
    public static final int POS_XY = 1;
    public static final int SCALE = 2;
    public static final int ALPHA = 3;
    public static final int ROTATION = 4;
    public static final int COLOR = 5;

    /**
     * Returns the count of values written into returnValues. It returns -1 for an unknown type, or
     * when reading the component throws.
     */
    public int getValues(Entity target, int tweenType, float[] returnValues) {
        switch (tweenType) {
            case POS_XY:
                try {
					// The slot order here (0 is x, 1 is y) must match the order setValues writes
					// back.
					returnValues[0] = Mappers.transform.get(target).pos.x;
					returnValues[1] = Mappers.transform.get(target).pos.y;
                	return 2;
				} catch (Exception e) {
					e.printStackTrace();
					return -1;
				}
            case SCALE:
            	try {
					returnValues[0] = Mappers.transform.get(target).scale.x;
					returnValues[1] = Mappers.transform.get(target).scale.y;
					return 2;
				} catch (Exception e) {
					e.printStackTrace();
					return -1;
				}
            case ALPHA:
            	try {
					returnValues[0] = Mappers.transform.get(target).alpha;
					return 1;
				} catch (Exception e) {
					e.printStackTrace();
					return -1;
				}
            case ROTATION:
            	try {
					returnValues[0] = Mappers.transform.get(target).rotation;
					return 1;
				} catch (Exception e) {
					e.printStackTrace();
					return -1;
				}
			case COLOR:
				try {
					// Only r, g and b are tweened. Transparency is the separate alpha field,
					// driven by the ALPHA type.
					returnValues[0] = Mappers.transform.get(target).color.r;
					returnValues[1] = Mappers.transform.get(target).color.g;
					returnValues[2] = Mappers.transform.get(target).color.b;
					return 3;
				} catch (Exception e) {
					e.printStackTrace();
					return -1;
				}
            default:
                return -1;
        }
    }

    /**
     * Writes values in the same slot order that getValues reads them, so one tween type
     * round-trips; for POS_XY, slot 0 goes to pos.x and slot 1 to pos.y. A failure is printed and
     * leaves any writes already done in place. Unknown types change nothing.
     */
    public void setValues(Entity target, int tweenType, float[] newValues) {
        switch (tweenType) {
            case POS_XY:
            	try {
					Mappers.transform.get(target).pos.x = newValues[0];
					Mappers.transform.get(target).pos.y = newValues[1];
				} catch (Exception e) {
					e.printStackTrace();
				}
                break;
            case SCALE:
            	try {
					Mappers.transform.get(target).scale.x = newValues[0];
					Mappers.transform.get(target).scale.y = newValues[1];
				} catch (Exception e) {
					e.printStackTrace();
				}
                break;
            case ALPHA:
            	try {
					Mappers.transform.get(target).alpha = newValues[0];
				} catch (Exception e) {
					e.printStackTrace();
				}
                break;
            case ROTATION:
            	try {
					Mappers.transform.get(target).rotation = newValues[0];
				} catch (Exception e) {
					e.printStackTrace();
				}
                break;
                case COLOR:
            	try {
					Mappers.transform.get(target).color.r = newValues[0];
					Mappers.transform.get(target).color.g = newValues[1];
					Mappers.transform.get(target).color.b = newValues[2];
				} catch (Exception e) {
					e.printStackTrace();
				}
                break;
            default:
                break;
        }
    }
}
