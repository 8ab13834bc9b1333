/*
 * Holds process-wide text-to-speech state in one lazily created instance: global parameters, plus
 * one info object per Context. setContext picks the current Context, and getCurrentInfo then finds
 * or creates that Context's info. release() clears the infos and the current Context but keeps the
 * parameters; the other lifecycle methods do nothing.
 */
package com.baidu.tts.core.context;

import android.content.Context;

import com.baidu.tts.aop.tts.TtsError;
import com.baidu.tts.constants.ParamKey;
import com.baidu.tts.lifecycle.TtsLifecycle;

import java.lang.ref.WeakReference;
import java.util.Hashtable;

public class TtsContextManager implements TtsLifecycle {

    private WeakReference<Context> contextRef;
    /**
     * Keys compare by reference identity, because WeakReference does not override equals. A lookup
     * therefore only hits with the exact same reference object, which is why setContext reuses
     * existing keys.
     */
    private Hashtable<WeakReference<Context>, ContextTtsInfo> infos = new Hashtable<WeakReference<Context>, ContextTtsInfo>();

    //被设置的所有参数
    private Hashtable<String, Object> params = new Hashtable<String, Object>();
    private static volatile TtsContextManager instance = null;

    private TtsContextManager() {
        //默认增加版本
        String version = "V2.3.1";
        params.put(ParamKey.CTP.getKey(), "10");
        params.put(ParamKey.VERSION.getKey(), version);
    }

    /**
     * Double-checked locking; the volatile field ensures other threads see a fully built instance.
     */
    public static TtsContextManager getInstance() {
        if (instance == null) {
            synchronized (TtsContextManager.class) {
                if (instance == null) {
                    instance = new TtsContextManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void start() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void release() {
        if (this.infos != null) {
            this.infos.clear();
        }
        this.contextRef = null;
    }

    @Override
    public TtsError initialize() {
        return null;
    }

    /**
     * A null reference yields null; a reference seen for the first time gets a new info that is
     * stored under it.
     */
    public ContextTtsInfo getInfo(WeakReference<Context> contextRef) {
        if (contextRef == null) {
            return null;
        }
        ContextTtsInfo weakInfo = infos.get(contextRef);
        if (weakInfo == null) {
            weakInfo = new ContextTtsInfo(contextRef);
            infos.put(contextRef, weakInfo);
        }
        return weakInfo;
    }

    public ContextTtsInfo getCurrentInfo() {
        return getInfo(contextRef);
    }

    public Context getContext() {
        Context context = contextRef.get();
        return context;
    }

    public void setContext(Context context) {
        // Reusing the stored reference for the same Context keeps its existing info. Otherwise a
        // new reference is made, including for a null Context, and getCurrentInfo will create a
        // fresh info for it.
        for (WeakReference<Context> ref : infos.keySet()) {
            if (context != null && ref.get() == context) {
                contextRef = ref;
                return;
            }
        }
        contextRef = new WeakReference<Context>(context);
    }

    /**
     * A missing key gives null; a non-String value throws ClassCastException, which is caught, so
     * it also gives null.
     */
    public String getParam(String propName) {
        String result = null;
        try {
            result = (String) params.get(propName);
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Gives null when there is no current info or when building the string throws.
     */
    public String getCurrentInfoString() {
        String result = null;
        try {
            ContextTtsInfo contextTtsInfo = getCurrentInfo();
            if (contextTtsInfo != null) {
                result = contextTtsInfo.getInfoString();
            }
        } catch (Exception e) {
        }
        return result;
    }

    public String getVersion() {
        return getParam(ParamKey.VERSION.getKey());
    }
}
