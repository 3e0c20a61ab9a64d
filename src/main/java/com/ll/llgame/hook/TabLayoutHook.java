/*
 * AspectJ-style aspect around a call whose first two arguments are start and end pixel positions.
 * It resizes that span to 16dp around the same centre, then proceeds with the adjusted pair.
 */
package com.ll.llgame.hook;

import android.util.Log;

import com.garrofen.utils.AppContext;
import com.garrofen.utils.ScreenUtils;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.ProceedingJoinPoint;

public class TabLayoutHook {

    public static TabLayoutHook instance;
    private static Throwable initError;
    static {
        try{
            initInstance();
        }catch (Throwable e){
            initError = e;
        }
    }

    public static TabLayoutHook getInstance(){
        if (instance != null){
            return instance;
        }else{
            throw new NoAspectBoundException("com.ll.llgame.hook.TabLayoutHook",initError);
        }
    }

    private static void initInstance(){
        instance = new TabLayoutHook();
    }

    // 将指示器宽度调整为16dp，并保持居中
    public void onSetIndicatorPosition(ProceedingJoinPoint thisJoinPoint) throws Throwable {
        Log.i("TabLayoutHook", "onSetIndicatorPositionExecution " + thisJoinPoint.getArgs()[0] + ", " + thisJoinPoint.getArgs()[1]);
        int start = (Integer) thisJoinPoint.getArgs()[0];
        int end = (Integer) thisJoinPoint.getArgs()[1];
        int width = (int) ScreenUtils.dpToPx(AppContext.getContext(), 16);
        int unit = end - start;
        if (unit != width) {
            // Example with start 100, end 200 and 16dp = 48px: dec is 52, so start becomes 126 and
            // end 174, a 48px span. A narrower span gives a negative dec and widens instead. An
            // odd dec leaves the span one pixel wider than 16dp.
            int dec = unit - width;
            start = start + (dec / 2);
            end = end - (dec / 2);
        }
        thisJoinPoint.proceed(new Object[]{start, end});
    }
}
