package com.tencent.WBlog.component.touchanalizer;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.tencent.WBlog.utils.ViewUtils;

import java.util.ArrayList;
import java.util.EnumMap;

/**
 * Turns the touch events of one view into behaviors. Each registered type gets its own recognizer.
 * A recognized behavior goes to the filter registered for its type; a listener, when given, is
 * asked on the down whether the gesture belongs to the view at all (1 refuses it, any other answer
 * claims it).
 */
public class TouchAnalizer
{
	public enum BehaviorType
	{
		/** x, y: the tap position. */
		SINGLE_CLICK,
		/** x, y: the position of the second tap. */
		DOUBLE_CLICK,
		/** x, y: the position of the press. */
		LONG_CLICK,
		/** One finger only. x, y: the finger; index: 0 start, 1 move, 2 end. */
		SINGLE_DRAG,
		/** Like SINGLE_DRAG, following the first finger while others are down. */
		DRAG,
		/** index 0: x, y the centre of the fingers; 1: x the new distance, y the previous one; 2: end. */
		PINCH,
		/** index 0: x, y the centre of the fingers; 1: x the start angle, y the current one; 2: end. */
		ROTATE,
		/**
		 * x, y: the travel since the down. index: the direction in the low 4 bits (4 left, 6 right,
		 * 8 up, 2 down), with 0x10 on the start, 0x40 while moving and 0x20 on the release.
		 */
		SLASH
	}

	/** Distance in pixels a finger may travel and still make a click. */
	public static float touchSlop = ViewUtils.dipToPx(8);

	private static final int LONG_PRESS_TIMEOUT = ViewConfiguration.getLongPressTimeout();
	private static final int DOUBLE_TAP_TIMEOUT = ViewConfiguration.getDoubleTapTimeout();

	private final EnumMap<BehaviorType, BehaviorFilter> filters = new EnumMap<BehaviorType, BehaviorFilter>(
			BehaviorType.class);
	private final ArrayList<BaseTouchRecognizer> recognizers = new ArrayList<BaseTouchRecognizer>();
	private final Handler handler = new Handler(Looper.getMainLooper());

	public void addBehaviorFilter(BehaviorType type, BehaviorFilter filter)
	{
		// A second filter for the same type replaces the first and keeps its recognizer.
		if (filters.put(type, filter) == null)
		{
			recognizers.add(createRecognizer(type));
		}
	}

	public void registerBehavior(BehaviorType type, BehaviorListener listener, BehaviorFilter filter)
	{
		addBehaviorFilter(type, filter);
		for (BaseTouchRecognizer r : recognizers)
		{
			if (r.behaviorType == type)
				r.setListener(listener);
		}
	}

	/**
	 * Feeds one event to every recognizer; true when any of them handled it.
	 */
	public boolean analyze(MotionEvent event)
	{
		boolean handled = false;
		for (int i = 0; i < recognizers.size(); i++)
		{
			handled |= recognizers.get(i).handleTouchEvent(event);
		}
		return handled;
	}

	boolean handleBehavior(BehaviorType type, float x, float y)
	{
		return handleBehavior(type, x, y, 0);
	}

	boolean handleBehavior(BehaviorType type, float x, float y, int index)
	{
		BehaviorFilter filter = filters.get(type);
		return filter != null && filter.accept(type, x, y, index);
	}

	private BaseTouchRecognizer createRecognizer(BehaviorType type)
	{
		switch (type)
		{
		case SINGLE_CLICK:
		case DOUBLE_CLICK:
			return new ClickRecognizer(this, type);
		case LONG_CLICK:
			return new LongClickRecognizer(this, type);
		case PINCH:
		case ROTATE:
			return new TwoFingerRecognizer(this, type);
		case SLASH:
			return new SlashRecognizer(this, type);
		default:
			return new DragRecognizer(this, type);
		}
	}

	private abstract static class Recognizer extends BaseTouchRecognizer
	{
		float downX, downY;
		long downTime;

		Recognizer(TouchAnalizer analizer, BehaviorType type)
		{
			super(analizer);
			behaviorType = type;
		}

		/** Records the down and lets the listener, if any, claim or refuse the gesture. */
		int down(MotionEvent event)
		{
			downX = event.getX();
			downY = event.getY();
			downTime = event.getEventTime();
			if (listener == null)
				return STATE_MATCHING;
			return listener.dispatchBehavior(behaviorType, downX, downY, 0) == STATE_IGNORING ? STATE_IGNORING
					: STATE_CONSUMED;
		}

		boolean beyondSlop(MotionEvent event)
		{
			float dx = event.getX() - downX, dy = event.getY() - downY;
			return dx * dx + dy * dy > touchSlop * touchSlop;
		}

		int dispatch(float x, float y, int index)
		{
			return touchAnalizer.handleBehavior(behaviorType, x, y, index) ? STATE_DETERMINED : STATE_UNDETERMINED;
		}
	}

	/** A tap, or for DOUBLE_CLICK a tap whose down comes within the double-tap time of the last one. */
	private static class ClickRecognizer extends Recognizer
	{
		private long lastUpTime = -1;
		private boolean second;

		ClickRecognizer(TouchAnalizer analizer, BehaviorType type)
		{
			super(analizer, type);
		}

		@Override
		public int classifyEvent(MotionEvent event)
		{
			switch (event.getActionMasked())
			{
			case MotionEvent.ACTION_DOWN:
				second = lastUpTime >= 0 && event.getEventTime() - lastUpTime <= DOUBLE_TAP_TIMEOUT;
				lastUpTime = -1;
				return down(event);
			case MotionEvent.ACTION_MOVE:
				return beyondSlop(event) ? STATE_IGNORING : STATE_MATCHING;
			case MotionEvent.ACTION_UP:
				if (event.getEventTime() - downTime > LONG_PRESS_TIMEOUT)
					return STATE_IGNORING;
				if (behaviorType == BehaviorType.SINGLE_CLICK || second)
					return STATE_POSSIBLE;
				lastUpTime = event.getEventTime();
				return STATE_MATCHING;
			default:
				return STATE_IGNORING;
			}
		}
	}

	/** Fires once the finger has stayed down for the long-press time; the up that follows is swallowed. */
	private static class LongClickRecognizer extends Recognizer implements Runnable
	{
		private boolean fired;

		LongClickRecognizer(TouchAnalizer analizer, BehaviorType type)
		{
			super(analizer, type);
		}

		@Override
		public void run()
		{
			fired = true;
			touchAnalizer.handleBehavior(behaviorType, downX, downY);
		}

		@Override
		public int classifyEvent(MotionEvent event)
		{
			switch (event.getActionMasked())
			{
			case MotionEvent.ACTION_DOWN:
				fired = false;
				touchAnalizer.handler.removeCallbacks(this);
				int state = down(event);
				if (state != STATE_IGNORING)
					touchAnalizer.handler.postDelayed(this, LONG_PRESS_TIMEOUT);
				return state;
			case MotionEvent.ACTION_MOVE:
				if (!beyondSlop(event))
					return fired ? STATE_DETERMINED : STATE_MATCHING;
				break;
			case MotionEvent.ACTION_UP:
				if (fired)
					return STATE_DETERMINED;
				break;
			}
			touchAnalizer.handler.removeCallbacks(this);
			return STATE_IGNORING;
		}
	}

	private static class DragRecognizer extends Recognizer
	{
		private boolean dragging;

		DragRecognizer(TouchAnalizer analizer, BehaviorType type)
		{
			super(analizer, type);
		}

		@Override
		public int classifyEvent(MotionEvent event)
		{
			switch (event.getActionMasked())
			{
			case MotionEvent.ACTION_DOWN:
				dragging = false;
				return down(event);
			case MotionEvent.ACTION_MOVE:
				if (dragging)
					return dispatch(event.getX(), event.getY(), 1);
				if (!beyondSlop(event))
					return STATE_MATCHING;
				dragging = true;
				return dispatch(event.getX(), event.getY(), 0);
			case MotionEvent.ACTION_POINTER_DOWN:
				// A second finger ends a one-finger drag for the rest of the gesture.
				if (behaviorType != BehaviorType.SINGLE_DRAG)
					return STATE_MATCHING;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (dragging)
				{
					dragging = false;
					dispatch(event.getX(), event.getY(), 2);
				}
				return STATE_IGNORING;
			default:
				return STATE_MATCHING;
			}
		}
	}

	private static class TwoFingerRecognizer extends Recognizer
	{
		private boolean active;
		private float last;

		TwoFingerRecognizer(TouchAnalizer analizer, BehaviorType type)
		{
			super(analizer, type);
		}

		/** The finger distance for PINCH, the angle of the line between the fingers in degrees for ROTATE. */
		private float measure(MotionEvent event)
		{
			float dx = event.getX(1) - event.getX(0), dy = event.getY(1) - event.getY(0);
			if (behaviorType == BehaviorType.PINCH)
				return (float) Math.sqrt(dx * dx + dy * dy);
			return (float) Math.toDegrees(Math.atan2(dy, dx));
		}

		@Override
		public int classifyEvent(MotionEvent event)
		{
			switch (event.getActionMasked())
			{
			case MotionEvent.ACTION_DOWN:
				active = false;
				return down(event);
			case MotionEvent.ACTION_POINTER_DOWN:
				if (active || event.getPointerCount() != 2)
					return STATE_MATCHING;
				active = true;
				last = measure(event);
				return dispatch((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2, 0);
			case MotionEvent.ACTION_MOVE:
				if (!active || event.getPointerCount() < 2)
					return STATE_MATCHING;
				float now = measure(event);
				if (behaviorType != BehaviorType.PINCH)
					return dispatch(last, now, 1);
				int state = dispatch(now, last, 1);
				last = now;
				return state;
			case MotionEvent.ACTION_POINTER_UP:
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (!active)
					return STATE_MATCHING;
				active = false;
				return dispatch(event.getX(), event.getY(), 2);
			default:
				return STATE_MATCHING;
			}
		}
	}

	private static class SlashRecognizer extends Recognizer
	{
		private boolean slashing;

		SlashRecognizer(TouchAnalizer analizer, BehaviorType type)
		{
			super(analizer, type);
		}

		@Override
		public int classifyEvent(MotionEvent event)
		{
			int action = event.getActionMasked();
			if (action == MotionEvent.ACTION_DOWN)
			{
				slashing = false;
				return down(event);
			}
			if (action == MotionEvent.ACTION_CANCEL)
				return STATE_IGNORING;
			if (action != MotionEvent.ACTION_MOVE && action != MotionEvent.ACTION_UP)
				return STATE_MATCHING;
			int flag;
			if (action == MotionEvent.ACTION_MOVE)
			{
				if (!slashing && !beyondSlop(event))
					return STATE_MATCHING;
				flag = slashing ? 0x40 : 0x10;
				slashing = true;
			}
			else
			{
				if (!slashing)
					return STATE_MATCHING;
				flag = 0x20;
				slashing = false;
			}
			float dx = event.getX() - downX, dy = event.getY() - downY;
			int direction = Math.abs(dx) >= Math.abs(dy) ? (dx > 0 ? 6 : 4) : (dy > 0 ? 2 : 8);
			return dispatch(dx, dy, flag | direction);
		}
	}
}
