/*
 * Counts the verify screen down by one tick, reposting itself every second while
 * isGetVerifySuccess is true.
 */
package com.tencent.WBlog.activity;

class VerifyCountdownRunnable implements Runnable
{
	final MobileRegisterVerify verify;
	VerifyCountdownRunnable(MobileRegisterVerify verify)
	{
		this.verify = verify;
	}
	
    @Override
    public void run()
    {
      // Removing queued ticks first keeps at most one pending.
      verify.mHandler.removeCallbacks(verify.mCountRunnable);
      if (verify.isGetVerifySuccess) {
        // count down once per second until the counter reaches 1
        if (verify.mCountNumber > 1) {
    	  // Example: at 2 this drops to 1, reposts and calls updateCountUI(false); the next tick
    	  // sees 1, calls updateCountUI(true) and posts nothing more.
    	  verify.mCountNumber -= 1;
    	  verify.mHandler.postDelayed(verify.mCountRunnable, 1000L);
    	  verify.updateCountUI(false);
        }
        else {
    	  verify.updateCountUI(true);
        }
      }
    }
}
