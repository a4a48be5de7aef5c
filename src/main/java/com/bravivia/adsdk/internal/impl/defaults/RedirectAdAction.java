/*
 * Ad click action that opens the redirect_url of the ad JSON with an ACTION_VIEW intent, posted
 * through Veo.onUi() when run is called.
 */
package com.bravivia.adsdk.internal.impl.defaults;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.bravivia.adsdk.BraviViaLog;
import com.bravivia.adsdk.core.Veo;
import com.bravivia.adsdk.core.interfaces.AdAction;

import org.json.JSONObject;

public class RedirectAdAction implements AdAction
{

    private static final BraviViaLog LOG = new BraviViaLog("action");

    String redirectUrl;

    public RedirectAdAction(JSONObject data)
    {
        redirectUrl = data.optString("redirect_url");
    }

    final void openUrl()
    {
        // An empty or missing redirect_url does nothing.
        if (!TextUtils.isEmpty(redirectUrl))
        {
            try
            {
                if (redirectUrl.startsWith("tel:")) {
                    redirectUrl = redirectUrl.replace("tel://", "tel:");
                }
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(redirectUrl));
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Veo.context().startActivity(i);
            }
            catch (Exception e)
            {
                // Failures, such as no app to handle the URI, are logged and swallowed.
                LOG.w("Failed to invoke ad action");
            }
        }
    }

    @Override
    public void run()
    {
        Veo.onUi().execute(RedirectActionTask.of(this));
    }

}
