/*
 * Banner ad listener whose only active callback is onAdLoaded, which hides the host's
 * backgroundView once a banner is available. INVISIBLE keeps the view's layout space, so nothing
 * shifts. A failed load, a close, an open or leaving the app changes nothing.
 */
package com.weltedor.slotmachinexd2;

import android.view.View;

import com.google.android.gms.ads.AdListener;

// BannerAdListener — hides the background view once the banner ad has loaded
final class BannerAdListener extends AdListener
{

    final GameScreen host;

    BannerAdListener(GameScreen host)
    {
        this.host = host;
    }

    @Override
    public final void onAdClosed()
    {
    }

    @Override
    public final void onAdFailedToLoad(int errorCode)
    {
    }

    @Override
    public final void onAdLeftApplication()
    {
    }

    @Override
    public final void onAdLoaded()
    {
        host.backgroundView.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void onAdOpened()
    {
    }

}
