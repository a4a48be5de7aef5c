/*
 * Ad click action built from ad JSON: it keeps the landing URL and whether landing_html asks for
 * the internal or external browser, and run opens the URL with an ACTION_VIEW intent posted
 * through Veo.onUi().
 */
package com.bravivia.adsdk.internal.impl.defaults;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.bravivia.adsdk.BraviViaLog;
import com.bravivia.adsdk.core.Veo;
import com.bravivia.adsdk.core.interfaces.AdAction;
import com.bravivia.adsdk.core.model.RedirectTarget;

import org.json.JSONObject;

public class DefaultCompatibilityAdAction implements AdAction
{

    private static final BraviViaLog LOG = new BraviViaLog("action");

    private RedirectTarget redirectTarget;
    private String landingUrl;

    public DefaultCompatibilityAdAction(JSONObject data)
    {
        landingUrl = data.optString("landing");
        int html = data.optInt("landing_html", 0);
        // A missing landing_html counts as 0, so 0 or absence picks the external browser and any
        // other number the internal one.
        redirectTarget = (html == 0) ? RedirectTarget.ExternalBrowser : RedirectTarget.InternalBrowser;
    }

    public RedirectTarget getRedirectTarget()
    {
        return redirectTarget;
    }

    public String getRedirectUrl()
    {
        return landingUrl;
    }

    final void openUrl()
    {
        if (!TextUtils.isEmpty(landingUrl))
        {
            try
            {
                if (landingUrl.startsWith("tel:")) {
                    landingUrl = landingUrl.replace("tel://", "tel:");
                }
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(landingUrl));
                // Needed to start an activity from a context that is not an Activity.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Veo.context().startActivity(i);
            }
            catch (Exception e)
            {
                // Failures such as no app handling the URI are only logged.
                LOG.w("Failed to invoke ad action");
            }
        }
    }

    @Override
    public void run()
    {
        Veo.onUi().execute(CompatibilityActionTask.of(this));
    }

}
