/*
 * Shows a PDF saved in the app's cache directory, with a banner ad, a preloaded interstitial ad
 * and a page counter. onCreate sets window flags, hides the action bar and starts ad loading, then
 * reads the intent extras. Only when playType is "downloaded" and the named cache file exists does
 * it load that file into the PDF view, whose page-change callback keeps pageNumber and the counter
 * text current. The interstitial load callback stores the ad in mInterstitialAd, and onBackPressed
 * reads it to show the ad on leaving.
 */
package in.peldatra.icse9thmathtuition;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import in.peldatra.icse9thmathtuition.databinding.ActivityNewPdfViewerBinding;

import java.io.File;

public class NewPdfViewerActivity extends AppCompatActivity {

    private PDFView pdfView;
    private Bundle extras;
    private String pdfUrl;
    /**
     * Zero-based index of the page last reported by the page-change callback; it starts at the
     * first page.
     */
    Integer pageNumber = 0;
    private TextView tvPageNo;
    private String playType, filePath;
    /**
     * Stays null until the interstitial load callback succeeds, and is set back to null if loading
     * fails; onBackPressed shows the ad only when it is set.
     */
    private InterstitialAd mInterstitialAd;
    private AdView mAdView;
    private ActivityNewPdfViewerBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_new_pdf_viewer);

        // FLAG_SECURE makes the platform treat the window content as secure, keeping it out of
        // screenshots and off non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);


        pdfView =findViewById(R.id.pdfView);
        tvPageNo=findViewById(R.id.tvPageNo);

        androidx.appcompat.app.ActionBar actionBar=getSupportActionBar();
        if (actionBar!=null)
            actionBar.hide();

        //Loading ADS
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        //New Ad Banner
        mAdView=findViewById(R.id.adView);
        // The banner request is sent right after initialize is called, without waiting for its
        // completion callback.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        //Interstitial Ad
        InterstitialAd.load(this, getString(R.string.interstitial_ad), new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                mInterstitialAd=interstitialAd;
                Log.i("AdLoading","onAdLoaded");
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                Log.i("AdLoading",loadAdError.getMessage());
                mInterstitialAd=null;
            }
        });


        //Get Data From Bundle
        extras=getIntent().getExtras();
        if(extras!=null){
            pdfUrl=extras.getString("pdflink");
            // Appending "" turns a missing extra into the text "null", so playType and filePath
            // are never null and trim() below cannot throw. For example, with no filePath extra
            // the path becomes cacheDir + "/null".
            playType = extras.getString("playType")+"";
            filePath = extras.getString("filePath")+"";

            if(playType.trim().equals("downloaded")){
                // The file name is resolved against the app cache directory, so a filePath of
                // "ch1.pdf" becomes <cacheDir>/ch1.pdf.
                File saveFile = new File(getApplicationContext().getCacheDir()+"/"+filePath);
                // When the file does not exist, the view is left unloaded and no message is shown.
                if(saveFile.exists()){
                    binding.pdfView.setVisibility(View.VISIBLE);
                    binding.pdfView.fromFile(saveFile)
                            .enableSwipe(true)
                            .swipeHorizontal(false)
                            .enableDoubletap(true)
                            .defaultPage(0)
                            .enableAnnotationRendering(true)
                            .password(null)
                            .scrollHandle(null)
                            .onLoad(new OnLoadCompleteListener() {
                                @Override
                                public void loadComplete(int nbPages) {
                                }
                            })
                            .onPageChange(new OnPageChangeListener() {
                                @Override
                                public void onPageChanged(int page, int pageCount) {
                                    pageNumber=page;
                                    // page is zero-based, so it is shown plus one: the first of 12
                                    // pages reads "1 / 12".
                                    tvPageNo.setText(String.format("%s / %s", page + 1, pageCount));
                                }
                            }).load();
                }
            }

            else {
                // Reached only when playType is not "downloaded", which includes an absent extra
                // that became "null".
                Toast.makeText(this, "Unable to View the file...", Toast.LENGTH_SHORT).show();
            }

        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed runs first, so the interstitial is shown while the activity is
        // already closing.
        if(mInterstitialAd!=null)
            mInterstitialAd.show(NewPdfViewerActivity.this);
    }
}
