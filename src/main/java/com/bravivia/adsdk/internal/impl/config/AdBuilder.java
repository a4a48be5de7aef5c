/*
 * Describes one ad kind: chained setters fix its priority, its format (BANNER unless set), a data
 * model class and a view class, and the create methods then build instances of those classes by
 * reflection. createData turns a server response into the model. That model is then given to
 * createSplashContainer or createAdView, whichever matches the view class; each constructs the
 * view and passes it the data, placement and ids.
 */
package com.bravivia.adsdk.internal.impl.config;

import android.content.Context;
import android.os.Bundle;

import com.bravivia.adsdk.internal.impl.Data;
import com.bravivia.adsdk.internal.impl.splash.DisplaySplashContainer;
import com.bravivia.adsdk.internal.impl.view.DisplayAdView;

import java.io.IOException;

import org.json.JSONObject;

public class AdBuilder<T extends Data, Y>
{

    private Class<T> dataClass;
    private Class<Y> viewClass;

    int priority;

    private AdFormat adType = AdFormat.BANNER;

    public int getPriority()
    {
        return priority;
    }

    public T createData(String response, JSONObject body) throws IOException
    {
        T data;
        try
        {
            // Needs an accessible no-argument constructor; a null dataClass or a failing
            // constructor ends in the generic catch below.
            data = dataClass.newInstance();
            data.parseFrom(response, body);
        }
        catch (IOException e)
        {
            // Parse failures already typed as IOException pass through unchanged, so callers see
            // the model's own message.
            throw e;
        }
        catch (Exception e)
        {
            // Reflection errors and runtime exceptions from parseFrom alike are wrapped, so this
            // method only ever throws IOException.
            throw new IOException("Could not create data model", e);
        }
        return data;
    }

    public AdBuilder<T, Y> setPriority(int priority)
    {
        this.priority = priority;
        return this;
    }

    public AdBuilder<T, Y> setAdType(AdFormat type)
    {
        this.adType = type;
        return this;
    }

    public AdBuilder<T, Y> setDataClass(Class<T> clazz)
    {
        this.dataClass = clazz;
        return this;
    }

    public <Z extends DisplaySplashContainer<?>> Z createSplashContainer(Context context, Bundle extras, Data data, String placement, String creationId) throws Exception
    {
        // Built through a public no-argument constructor, with reflection failures propagating as
        // they are; viewClass must name a DisplaySplashContainer subclass or the cast throws.
        DisplaySplashContainer container = (DisplaySplashContainer) viewClass.getConstructor().newInstance();
        container.createViewInternal(context, extras, data, placement, creationId);
        return (Z) container;
    }

    public <Z extends DisplayAdView<?>> Z createAdView(Context context, Bundle extras, Data data, String placement) throws Exception
    {
        // Ad views, unlike splash containers, need a public constructor taking a Context.
        DisplayAdView view = (DisplayAdView) viewClass.getConstructor(Context.class).newInstance(context);
        view.createViewInternal(context, extras, data, placement);
        return (Z) view;
    }

    public AdFormat getAdType()
    {
        return adType;
    }

    public AdBuilder<T, Y> setViewClass(Class<Y> clazz)
    {
        this.viewClass = clazz;
        return this;
    }

    public enum AdFormat
    {
        BANNER, SPLASH
    }

}
