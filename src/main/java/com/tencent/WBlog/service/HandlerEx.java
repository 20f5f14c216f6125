/*
 * Turns Android Message codes into reflective method calls: methods tagged with @Dispatch are
 * stored in dispMap under their code, and MyHandler looks up msg.what and invokes the match with
 * arguments unpacked from the message. Registration runs in the constructor for the instance's own
 * class and can be widened to other objects with annotateByPrefix or annotateByRange. start() must
 * run before sending: until handler is set, every send and removeMessages call does nothing. In
 * independent mode the handler lives on a private HandlerThread; otherwise it binds to the looper
 * of the thread that calls start().
 */
package com.tencent.WBlog.service;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.tencent.WBlog.utils.DebugLog;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class HandlerEx {

	public static final String TAG = "HandlerEx";

	private Map<Integer, DispatchMethod> dispMap = new HashMap<Integer, DispatchMethod>();

	/**
	 * Written on the handler thread in onLooperPrepared and read by sending threads, hence
	 * volatile; null before start() takes effect and after stop().
	 */
	private volatile MyHandler handler = null;

	private HandlerThread handlerThread = null;

	public HandlerEx(boolean isIndependent) {
		// getClass() yields the runtime subclass, and getDeclaredMethods returns only that class's
		// own methods, so @Dispatch methods declared in an intermediate superclass are not
		// registered here.
		annotateByPrefix(this, null);
		if (isIndependent) {
			// The thread is created but not started; handler stays null until start() runs it and
			// its looper is prepared.
			handlerThread = new MyHandlerThread();
		}
	}

	private boolean isHandlerValid() {
		return handler != null;
	}

	public void annotate() {
		annotateByPrefix(this, null);
	}

	/**
	 * A null prefix accepts every annotated method; setAccessible lets private handler methods be
	 * invoked.
	 */
	public void annotateByPrefix(Object object, String prefix) {
		for (Method method : object.getClass().getDeclaredMethods()) {
			if (method.isAnnotationPresent(Dispatch.class)
					&& (prefix == null || method.getName().startsWith(prefix))) {
				method.setAccessible(true);
				Dispatch disp = method.getAnnotation(Dispatch.class);
				dispMap.put(Integer.valueOf(disp.value()), new DispatchMethod(object, method));
			}
		}
	}

	/**
	 * Registers methods whose code lies in [startCode, endCode), where -1 disables either bound;
	 * with 100 and 200, code 150 is kept while 99 and 200 are skipped. No name filter applies
	 * here.
	 */
	public void annotateByRange(Object object, int startCode, int endCode) {
		for (Method method : object.getClass().getDeclaredMethods()) {
			if (method.isAnnotationPresent(Dispatch.class)) {
				Dispatch disp = method.getAnnotation(Dispatch.class);
				int code = disp.value();
				if (startCode != -1 && code < startCode) {
					continue;
				}
				if (endCode != -1 && code >= endCode) {
					continue;
				}
				method.setAccessible(true);
				dispMap.put(Integer.valueOf(disp.value()), new DispatchMethod(object, method));
			}
		}

	}

	public Handler getHandler() {
		return handler;
	}

	public void removeMessages(int type) {
		if (isHandlerValid()) {
			handler.removeMessages(type);
		}
	}

	public final void sendMessage(int type) {
		if (isHandlerValid()) {
			handler.sendEmptyMessage(type);
		}
	}

	public final void sendMessage(int type, int arg1, int arg2) {
		if (isHandlerValid()) {
			Message msg = handler.obtainMessage(type, arg1, arg2);
			handler.sendMessage(msg);
		}
	}

	public final void sendMessage(int type, int arg1, int arg2, Object obj) {
		if (isHandlerValid()) {
			Message msg = handler.obtainMessage(type, arg1, arg2, obj);
			handler.sendMessage(msg);
		}
	}

	public final void sendMessage(int type, Object obj) {
		if (isHandlerValid()) {
			Message msg = handler.obtainMessage(type, obj);
			handler.sendMessage(msg);
		}
	}

	public final void sendMessageDelayed(int type, long delayed) {
		if (isHandlerValid()) {
			handler.sendEmptyMessageDelayed(type, delayed);
		}
	}

	/**
	 * In independent mode handler is assigned asynchronously, so a send made right after start()
	 * can still be dropped. Otherwise the no-argument Handler constructor binds to the calling
	 * thread's Looper and throws if that thread has none.
	 */
	public void start() {
		if (handlerThread != null) {
			handlerThread.start();
		} else {
			handler = new MyHandler();
		}
	}

	/**
	 * Looper.quit discards messages still queued. handlerThread is cleared too, so a later start()
	 * takes the non-independent branch.
	 */
	public void stop() {
		if (handlerThread != null) {
			Looper looper = handlerThread.getLooper();
			if (looper != null) {
				looper.quit();
			}
		}
		handlerThread = null;
		handler = null;
	}

	/**
	 * RUNTIME retention is required so that isAnnotationPresent can see the tag through
	 * reflection.
	 */
	@Retention(RetentionPolicy.RUNTIME)
	@Target(ElementType.METHOD)
	public static @interface Dispatch {

		int value();
	}

	class DispatchMethod {
		Object root;

		Method method;

		// 1 method(msg)
		// 2 method(arg)
		// 3 method(obj)
		// 4 method(arg1,arg2)
		// 5 method(arg1,obj)
		// 6 method(obj[].length=2)
		// 7 method(obj[].length=3)
		// 8 method(obj[].length=4)
		// 9 method(obj[].length=5)
		// 10 method(obj[].length=6)
		int type;

		public DispatchMethod(Object object, Method method) {
			root = object;
			this.method = method;
			inferType();
		}

		/**
		 * isAssignableFrom(int.class) is true only for a primitive int parameter, so an Integer
		 * parameter is treated as an object. Three or more parameters always read msg.obj as an
		 * Object[] whatever their types; (String, long, boolean), for example, gives type 7 and
		 * expects a three-element array. With more than eight parameters, type keeps its default 0
		 * and the no-argument call fails at invoke time.
		 */
		void inferType() {
			Class[] types = method.getParameterTypes();
			if (types.length == 0) type = 0;
			else if (types.length == 1) {
				if (types[0] == Message.class) {
					type = 1;
				} else if (types[0].isAssignableFrom(int.class)) {
					type = 2;
				} else {
					type = 3;
				}
			} else if (types.length == 2) {
				if (types[0].isAssignableFrom(int.class)) {
					if (types[1].isAssignableFrom(int.class)) {
						type = 4;
					} else {
						type = 5;
					}
				} else {
					type = 6;
				}
			} else if (types.length == 3) {
				type = 7;
			} else if (types.length == 4) {
				type = 8;
			} else if (types.length == 5) {
				type = 9;
			} else if (types.length == 6) {
				type = 10;
			} else if (types.length == 7) {
				type = 11;
			} else if (types.length == 8) {
				type = 12;
			}
			DebugLog.logDebug(TAG, "infer type=" + type + ", " + method.toString());
		}

		/**
		 * Reflection boxes arg1 and arg2 and unboxes them for int parameters. Argument, access and
		 * target exceptions are logged and swallowed, so a throwing handler method does not end
		 * the looper thread; a msg.obj that is not an Object[], or is too short, throws
		 * ClassCastException or ArrayIndexOutOfBoundsException, which these catches do not cover.
		 */
		void invoke(Message msg) {
			try {
				Object[] arr;
				switch (type) {
				case 0:
					method.invoke(root);
					break;
				case 1:
					method.invoke(root, msg);
					break;
				case 2:
					method.invoke(root, msg.arg1);
					break;
				case 3:
					method.invoke(root, msg.obj);
					break;
				case 4:
					method.invoke(root, msg.arg1, msg.arg2);
					break;
				case 5:
					method.invoke(root, msg.arg1, msg.obj);
					break;
				case 6:
					arr = (Object[]) msg.obj;
					method.invoke(root, arr[0], arr[1]);
					break;
				case 7:
					arr = (Object[]) msg.obj;
					method.invoke(root, arr[0], arr[1], arr[2]);
					break;
				case 8:
					arr = (Object[]) msg.obj;
					method.invoke(root, arr[0], arr[1], arr[2], arr[3]);
					break;
				case 9:
					arr = (Object[]) msg.obj;
					method.invoke(root, arr[0], arr[1], arr[2], arr[3], arr[4]);
					break;
				case 10:
					arr = (Object[]) msg.obj;
					method.invoke(root, arr[0], arr[1], arr[2], arr[3], arr[4], arr[5]);
					break;
				case 11:
					arr = (Object[]) msg.obj;
					method.invoke(root, arr[0], arr[1], arr[2], arr[3], arr[4], arr[5], arr[6]);
					break;
				case 12:
					arr = (Object[]) msg.obj;
					method.invoke(root, arr[0], arr[1], arr[2], arr[3], arr[4], arr[5], arr[6], arr[7]);
					break;
				}
			} catch (IllegalArgumentException e) {
				DebugLog.logDebugWithThrowable(TAG, "Invoke dispatch method '" + method.getName() + "' (type=" + type + ") failed", e);
			} catch (IllegalAccessException e) {
				DebugLog.logDebugWithThrowable(TAG, "Invoke dispatch method '" + method.getName() + "' (type=" + type + ") failed", e);
			} catch (InvocationTargetException e) {
				DebugLog.logDebugWithThrowable(TAG, "Invoke dispatch method '" + method.getName() + "'  (type=" + type + ") failed", e);
			}
		}
	}

	private class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			int type = msg.what;
			DispatchMethod method = dispMap.get(Integer.valueOf(type));
			DebugLog.logDebug(TAG, "receive message " + msg + " " + method);
			// Codes with no registered method go to Handler.handleMessage, which does nothing by
			// default.
			if (method != null) {
				method.invoke(msg);
			} else {
				super.handleMessage(msg);
			}
		}
	}

	private class MyHandlerThread extends HandlerThread {
		public MyHandlerThread() {
			super("");
		}

		/**
		 * Runs on the new thread after its Looper is prepared and before the loop starts, so the
		 * no-argument MyHandler binds to this thread's looper.
		 */
		@Override
		protected void onLooperPrepared() {
			handler = new MyHandler();
		}

		/**
		 * super.run() returns only after the looper quits, so the log line marks the end of the
		 * thread.
		 */
		public void run() {
			super.run();
			DebugLog.logInfo(TAG, "HandlerThread exit");
		}

	}
}
