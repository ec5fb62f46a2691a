/*
 * Animates a view by rotating it about one axis with a Camera, moving the angle linearly from the
 * start degrees to the end degrees while the camera also moves along Z. initialize must run before
 * applyTransformation because it creates the Camera that applyTransformation uses. setAxis picks
 * the axis and can be called before the animation starts. The pivot is applied by shifting the
 * resulting matrix before and after the camera transform.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.common.animation;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class RotateCustomAnimation extends Animation {
	public static final int AXIS_X = 0;
	public static final int AXIS_Y = 1;
	public static final int AXIS_Z = 2;
	private final float DEF_XAXIS = 0.0f;
	private final float DEF_YAXIS = 0.0f;
	private final float _FromDegrees;
	private final float _ToDegrees;
	private final float _CenterX;
	private final float _CenterY;
	private final float _DepthZ;
	private final boolean _Reverse;
	private Camera _Camera;
	/**
	 * Holds AXIS_X, AXIS_Y or AXIS_Z; any other value falls through to the default branch and
	 * rotates about X.
	 */
	private int AXIS = AXIS_X;


	public RotateCustomAnimation(float fromDegrees, float toDegrees,
								 float centerX, float centerY, float depthZ,
								 boolean reverse) {
		_FromDegrees = fromDegrees;
		_ToDegrees = toDegrees;
		_CenterX = centerX;
		_CenterY = centerY;
		_DepthZ = depthZ;
		_Reverse = reverse;
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		final Matrix matrix = t.getMatrix();
		// save and restore stop one frame's translate and rotate from adding up with the next
		// frame's.
		_Camera.save();
		// With reverse the Z offset grows from 0 to depthZ over the run; without it the offset
		// shrinks from depthZ to 0. For depthZ 300 at time 0.25 that gives 75 and 225.
		if (_Reverse) {
			_Camera.translate(0.0f, 0.0f, _DepthZ * interpolatedTime);
		} else {
			_Camera.translate(0.0f, 0.0f, _DepthZ * (1.0f - interpolatedTime));
		}

		// Linear angle: from 0 to 90 degrees at time 0.5 gives 45.
		final float degrees = _FromDegrees + (_ToDegrees - _FromDegrees) * interpolatedTime;
		switch (AXIS) {
			case AXIS_X:
				_Camera.rotateX(degrees);
				break;
			case AXIS_Y:
				_Camera.rotateY(degrees);
				break;
			case AXIS_Z:
				_Camera.rotateZ(degrees);
				break;
			default:
				_Camera.rotateX(degrees);
		}
		_Camera.getMatrix(matrix);
		_Camera.restore();
		// Moves the pivot to the origin before the camera matrix and back after it, so the view
		// turns about (centerX, centerY) and not about its top-left corner.
		matrix.preTranslate(-_CenterX, -_CenterY);
		matrix.postTranslate(_CenterX, _CenterY);
	}

	@Override
	public void initialize(int width, int height, int parentWidth,
						   int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		// A new Camera is made on each initialize.
		_Camera = new Camera();
	}

	/**
	 * <ul>
	 * <li>0:AXIS_X
	 * <li>1:AXIS_Y
	 * <li>2:AXIS_Z
	 * </ul>
	 * @param axis 0,1,2
	 */
	public void setAxis(int axis) {
		this.AXIS = axis;
	}
}
