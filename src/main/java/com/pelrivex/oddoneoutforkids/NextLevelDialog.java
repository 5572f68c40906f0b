/*
 * Builds a non-cancelable alert dialog with a title, a message, two buttons and a banner ad view,
 * and forwards button presses to a NextLevelListener. The constructor stores the context and
 * listener, then goes through setUp to buildDialog. buildDialog prepares the ad request,
 * configures the builder with the ad layout and starts loading the ad. show then displays a dialog
 * from that builder. The click handlers read the listener field when a button is pressed.
 */
package com.pelrivex.oddoneoutforkids;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.TextViewCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class NextLevelDialog {

    private AdView adView;
    AdRequest adRequest;
    AlertDialog.Builder builder;
    Context context;
    NextLevelListener  listener;

    NextLevelDialog(Context context,
                    NextLevelListener listener,
                    String title,
                    String content,
                    String posEvent,
                    String negEvent) {
        this.context = context;
        this.listener = listener;
        setUp(title, content, posEvent, negEvent);
    }

    private void buildDialog(String title, String content,
                             String posEvent, String negEvent) {
        // Child-directed tagging is set on the request builder, so the built request carries it to
        // the banner load at the end of this method.
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.tagForChildDirectedTreatment(true);
        builder.addTestDevice("YOUR_TEST_DEVICE_ID");
        adRequest = builder.build();

        this.builder = new AlertDialog.Builder(context);
        this.builder.setTitle(title);
        this.builder.setMessage(content);
        // With cancelation off, back presses and outside taps do not dismiss the dialog, so it is
        // left through one of the two buttons, each of which calls the listener.
        this.builder.setCancelable(false);
        this.builder.setPositiveButton(posEvent, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onPositiveClick();
            }
        });
        this.builder.setNegativeButton(negEvent, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onNegativeClick();
            }
        });

        LayoutInflater inflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated without a parent, this layout becomes the dialog's custom view and supplies
        // both the banner and a title text view.
        View adLayout = inflater.inflate(R.layout.nextlevel_bannerad, null);

        ViewGroup ad_parent = (ViewGroup)adLayout.getParent();
        if(ad_parent != null) {
            ad_parent.removeAllViews();
        }

        this.builder.setView(adLayout);
        adView = (AdView) adLayout.findViewById(R.id.bannerAdView);

        TextView title_tv = (TextView) adLayout.findViewById(R.id.title);
        TextViewCompat.setAutoSizeTextTypeWithDefaults(title_tv, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);

        this.builder.create();

        // The ad starts loading as soon as the dialog is built, before show is called.
        this.adView.loadAd(this.adRequest);
    }

    public void show() {
        this.builder.show();
    }


    /**
     * Called from the constructor after context and listener are stored. Because it is protected
     * it can be overridden, and an override runs before any subclass field initializers.
     */
    protected void setUp(String title, String content,
                         String posEvent, String negEvent) {
        buildDialog(title, content, posEvent, negEvent);
    }



}
