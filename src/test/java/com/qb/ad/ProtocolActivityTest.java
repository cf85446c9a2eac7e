/*
 * Robolectric tests for ProtocolActivity opened with the IS_PRIVACY extra. Each page is checked
 * for its title and for the address its WebView loads first. The agreement test also checks that
 * the WebViewClient loads a followed link in the same WebView. The privacy test checks that the
 * toolbar's navigation button finishes the activity.
 */
package com.qb.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProtocolActivityTest {

    private ProtocolActivity open(boolean privacy) {
        // Building the activity with an explicit intent makes the extra visible from the
        // activity's first onCreate.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProtocolActivity.class).putExtra("IS_PRIVACY", privacy);
        return Robolectric.buildActivity(ProtocolActivity.class, intent).setup().get();
    }

    @Test
    public void agreementPageShowsTitleAndAddressAndLinksLoadInPlace() {
        ProtocolActivity activity = open(false);
        assertEquals("用户协议", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        WebView web = activity.findViewById(R.id.web_view);
        assertEquals("https://www.example.com/agreement.html", shadowOf(web).getLastLoadedUrl());

        // Calling the client the way a tapped link would; the last loaded address changing shows
        // the client loaded the link itself.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://www.example.com/terms.html");
        assertEquals("https://www.example.com/terms.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void privacyPageShowsItsTitleAndAddressAndBackCloses() {
        ProtocolActivity activity = open(true);
        assertEquals("隐私政策", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        WebView web = activity.findViewById(R.id.web_view);
        assertEquals("https://www.example.com/privacy.html", shadowOf(web).getLastLoadedUrl());

        Toolbar toolbar = activity.findViewById(R.id.tool_bar);
        // The navigation button is found as the Toolbar's ImageButton child; if there are several,
        // the last one wins.
        View navigation = null;
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                navigation = toolbar.getChildAt(i);
            }
        }
        // If no ImageButton was found, navigation is still null here and the test fails at this
        // click.
        navigation.performClick();
        assertTrue(activity.isFinishing());
    }
}
