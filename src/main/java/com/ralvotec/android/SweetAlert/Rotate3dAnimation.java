package com.ralvotec.android.SweetAlert;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.ralvotec.android.R;

/**
 * An animation that rotates the view around the X, Y or Z axis between two specified angles.
 */
public class Rotate3dAnimation extends Animation {
    private final float fromDegrees;
    private final float toDegrees;
    /**
     * Pivot in pixels. ABSOLUTE pivots are known at construction, but relative ones stay 0 until
     * initialize supplies the view and parent sizes.
     */
    private float resolvedPivotX;
    private float resolvedPivotY;
    private final int axis;
    private Camera camera;

    public static final int AXIS_X = 0;
    public static final int AXIS_Y = 1;
    public static final int AXIS_Z = 2;

    /**
     * Defaults used by the first constructor: an absolute pivot at 0,0, the view's top-left
     * corner.
     */
    private int pivotXType = ABSOLUTE;
    private int pivotYType = ABSOLUTE;
    private float pivotX = 0.0f;
    private float pivotY = 0.0f;

    public Rotate3dAnimation(int axis, float fromDegrees, float toDegrees) {
        this.axis = axis;
        this.fromDegrees = fromDegrees;
        this.toDegrees = toDegrees;
        resolvedPivotX = 0.0f;
        resolvedPivotY = 0.0f;
    }

    /**
     * Creates a new 3D rotation around the given axis. The rotation is defined by its
     * start angle and its end angle. Both angles are in degrees. The rotation
     * is performed around a pivot point specified by its X and Y coordinates.
     *
     * @param fromDegrees The start angle of the 3D rotation
     * @param toDegrees   The end angle of the 3D rotation
     * @param pivotX      The X coordinate of the point about which the object is being rotated
     * @param pivotY      The Y coordinate of the point about which the object is being rotated
     */
    public Rotate3dAnimation(int axis, float fromDegrees, float toDegrees,
                             float pivotX, float pivotY) {
        this.axis = axis;
        this.fromDegrees = fromDegrees;
        this.toDegrees = toDegrees;

        pivotXType = ABSOLUTE;
        pivotYType = ABSOLUTE;
        this.pivotX = pivotX;
        this.pivotY = pivotY;
        resolvePivots();
    }

    /**
     * Creates a new 3D rotation around the given axis. The rotation is defined by its
     * start angle and its end angle. Both angles are in degrees. The rotation
     * is performed around a pivot point specified by its X and Y coordinates.
     *
     * @param fromDegrees The start angle of the 3D rotation
     * @param toDegrees   The end angle of the 3D rotation
     * @param pivotXType  Specifies how pivotXValue should be interpreted. One of Animation.ABSOLUTE,
     *                    Animation.RELATIVE_TO_SELF, or Animation.RELATIVE_TO_PARENT.
     * @param pivotXValue The X coordinate of the point about which the object is being rotated,
     *                    specified as an absolute number where 0 is the left edge. This value can either be an
     *                    absolute number if pivotXType is ABSOLUTE, or a percentage (where 1.0 is 100%)
     *                    otherwise.
     * @param pivotYType  Specifies how pivotYValue should be interpreted. One of Animation.ABSOLUTE,
     *                    Animation.RELATIVE_TO_SELF, or Animation.RELATIVE_TO_PARENT.
     * @param pivotYValue The Y coordinate of the point about which the object is being rotated,
     *                    specified as an absolute number where 0 is the top edge. This value can either be an
     *                    absolute number if pivotYType is ABSOLUTE, or a percentage (where 1.0 is 100%)
     *                    otherwise.
     */
    public Rotate3dAnimation(int axis, float fromDegrees, float toDegrees,
                             int pivotXType, float pivotXValue, int pivotYType, float pivotYValue) {
        this.axis = axis;
        this.fromDegrees = fromDegrees;
        this.toDegrees = toDegrees;

        this.pivotX = pivotXValue;
        this.pivotXType = pivotXType;
        this.pivotY = pivotYValue;
        this.pivotYType = pivotYType;
        resolvePivots();
    }

    /**
     * Constructor used when inflating a Rotate3dAnimation from XML
     *
     * @param context a Context to access resources
     * @param attrs   the attributes of the XML tag that is inflating the animation
     */
    public Rotate3dAnimation(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The indices read below must match the attribute order in R.styleable.Rotate3dAnimation.
        // Missing attributes fall back to 0.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Rotate3dAnimation);

        fromDegrees = a.getFloat(1, 0.0f);
        toDegrees = a.getFloat(2, 0.0f);
        axis = a.getInt(0, 0);

        ParsedValue pivotX = parseValue(a.peekValue(3));
        pivotXType = pivotX.type;
        this.pivotX = pivotX.value;

        ParsedValue pivotY = parseValue(a.peekValue(4));
        pivotYType = pivotY.type;
        this.pivotY = pivotY.value;

        // Recycled only after every value has been read, because the TypedArray must not be used
        // afterwards.
        a.recycle();
        resolvePivots();
    }

    protected static class ParsedValue {
        public int type;
        public float value;
    }

    /**
     * Maps an XML pivot to a type and a value. "50%" gives RELATIVE_TO_SELF 0.5, "50%p" gives
     * RELATIVE_TO_PARENT 0.5, and a plain float or integer is taken as absolute pixels. Null or
     * any other type yields ABSOLUTE 0.
     */
    ParsedValue parseValue(TypedValue value) {
        ParsedValue parsedValue = new ParsedValue();
        if (value == null) {
            parsedValue.type = Animation.ABSOLUTE;
            parsedValue.value = 0.0f;
        } else if (value.type == TypedValue.TYPE_FRACTION) {
            parsedValue.type = (value.data & TypedValue.COMPLEX_UNIT_MASK) ==
                    TypedValue.COMPLEX_UNIT_FRACTION_PARENT ?
                    Animation.RELATIVE_TO_PARENT : Animation.RELATIVE_TO_SELF;
            parsedValue.value = TypedValue.complexToFloat(value.data);
            return parsedValue;
        } else if (value.type == TypedValue.TYPE_FLOAT) {
            parsedValue.type = Animation.ABSOLUTE;
            parsedValue.value = value.getFloat();
            return parsedValue;
        } else if (value.type >= TypedValue.TYPE_FIRST_INT &&
                value.type <= TypedValue.TYPE_LAST_INT) {
            parsedValue.type = Animation.ABSOLUTE;
            // Integer data is used as a raw number, so 10 gives a 10 pixel pivot.
            parsedValue.value = value.data;
            return parsedValue;
        }

        parsedValue.type = Animation.ABSOLUTE;
        parsedValue.value = 0.0f;
        return parsedValue;
    }

    /**
     * Only absolute pivots can be resolved without sizes. Relative ones wait for initialize.
     */
    private void resolvePivots() {
        if (pivotXType == ABSOLUTE) {
            resolvedPivotX = pivotX;
        }
        if (pivotYType == ABSOLUTE) {
            resolvedPivotY = pivotY;
        }
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);

        // The Camera is created here, so frames rely on initialize having run first. Relative
        // pivots become pixels here: 0.5 RELATIVE_TO_SELF on a 200 px wide view gives 100.
        camera = new Camera();
        resolvedPivotX = resolveSize(pivotXType, pivotX, width, parentWidth);
        resolvedPivotY = resolveSize(pivotYType, pivotY, height, parentHeight);
    }

    /**
     * Rotates around the chosen axis by the interpolated angle, about the resolved pivot.
     */
    @Override
    protected void applyTransformation(float interpolatedTime, Transformation transformation) {
        final float fromDegrees = this.fromDegrees;
        // Linear in interpolatedTime. For example, 0 to 90 degrees at 0.5 gives 45.
        float degrees = fromDegrees + (toDegrees - fromDegrees) * interpolatedTime;

        final Matrix matrix = transformation.getMatrix();
        // save and restore keep the camera unrotated between frames, so each frame's angle is
        // absolute rather than added to the previous one.
        camera.save();
        switch (axis) {
            case AXIS_X:
                camera.rotateX(degrees);
                break;
            case AXIS_Y:
                camera.rotateY(degrees);
                break;
            case AXIS_Z:
                camera.rotateZ(degrees);
                break;
            // An unknown axis applies no rotation, and the pivot translations below then cancel
            // out.
            default:
                break;
        }
        camera.getMatrix(matrix);
        camera.restore();
        // Moving the pivot to the origin before the rotation and back after it makes the view turn
        // about the pivot instead of its top-left corner.
        matrix.preTranslate(-resolvedPivotX, -resolvedPivotY);
        matrix.postTranslate(resolvedPivotX, resolvedPivotY);
    }
}
