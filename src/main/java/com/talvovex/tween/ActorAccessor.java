/*
 * Lets the tween engine read and write a scene2d Actor's position and alpha, chosen by the tween
 * type constants. getValues fills the array and returns how many slots it used, and setValues
 * reads that many slots back, so both must agree for each type.
 */
package com.talvovex.tween;

import aurelienribon.tweenengine.TweenAccessor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class ActorAccessor implements TweenAccessor
{
	public static final int POS_XY = 1;
	public static final int POS_X = 2;
	public static final int POS_Y = 3;
	public static final int ALPHA = 4;

	public int getActorValues(Actor target, int tweenType, float[] returnValues)
	{
		// Most types use one slot; POS_XY uses two and an unknown type reports zero.
		int count = 1;
		switch (tweenType)
		{
		case POS_XY: // X, Y
			returnValues[0] = target.getX();
			returnValues[1] = target.getY();
			count = 2;
			break;
		case POS_X:
			returnValues[0] = target.getX();
			break;
		case POS_Y:
			returnValues[0] = target.getY();
			break;
		case ALPHA:
			returnValues[0] = target.getColor().a;
			break;
		default:
			count = 0;
			break;
		}
		return count;
	}

	public void setActorValues(Actor target, int tweenType, float[] newValues)
	{
		switch (tweenType)
		{
		case POS_XY:
			target.setX(newValues[0]);
			target.setY(newValues[1]);
			break;
		case POS_X:
			target.setX(newValues[0]);
			break;
		case POS_Y:
			target.setY(newValues[0]);
			break;
		case ALPHA:
		{
			// Only the alpha channel of the actor's color changes; red, green and blue keep their
			// values.
			Color c = target.getColor();
			c.a = newValues[0];
			target.setColor(c);
			break;
		}
		default:
			break;
		}
	}

	@Override
	public int getValues(Object target, int tweenType, float[] returnValues)
	{
		return getActorValues((Actor) target, tweenType, returnValues);
	}

	@Override
	public void setValues(Object target, int tweenType, float[] newValues)
	{
		setActorValues((Actor) target, tweenType, newValues);
	}
}
