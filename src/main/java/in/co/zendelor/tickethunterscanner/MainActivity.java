/*
 * Runs the app's home screen, which shows one fully tappable link text and a scan button. Tapping
 * the button checks the camera permission on API 23 and up, then either opens
 * SimpleScannerActivity or asks for the permission. The permission answer arrives in
 * onRequestPermissionsResult, which opens the scanner or shows a message. The activity also holds
 * a verify call that sends a code through RequestUtils and logs the reply.
 */
package in.co.zendelor.tickethunterscanner;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.volley.VolleyError;

import in.co.zendelor.tickethunterscanner.interfaces.ResponseResultListener;
import in.co.zendelor.tickethunterscanner.printlog.Logger;
import in.co.zendelor.tickethunterscanner.service.RequestUtils;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    private String TAG = MainActivity.this.getClass().getSimpleName();
    private TextView tvLinkDataMain;
    private Button btnScan;
    LayoutInflater inflater;
    Spanned spannedText;
    /**
     * Base query that ends in an empty barcode parameter; it is handed to RequestUtils together
     * with the scanned code.
     */
    private String API_NAME = "https://api.example/event/api/verify.php?rquest=update_status&barcode=";
    private RequestUtils mRequestUtils;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Built once per activity instance and reused for every verify request made here.
        mRequestUtils = new RequestUtils(MainActivity.this);
        // Kept for Utility.displaySnackBar, which inflates the message layout with it.
        inflater = getLayoutInflater();
        tvLinkDataMain=findViewById(R.id.tvLinkDataMain);
        SpannableString ss = new SpannableString(getString(R.string.custom_hyper_link));
        // Opens an external browser view on the fixed address when any part of the link text is
        // tapped.
        ClickableSpan clickableSpan = new ClickableSpan(){
            @Override
            public void onClick(@NonNull View widget) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.company.example")));
            }
        };
        // The span runs from 0 to the full length, so every character is clickable;
        // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the span.
        ss.setSpan(clickableSpan,0,ss.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // SPANNABLE keeps the span attached to the text instead of flattening it to plain
        // characters.
        tvLinkDataMain.setText(ss, TextView.BufferType.SPANNABLE);
        // Without LinkMovementMethod, taps are not routed to the ClickableSpan and its onClick
        // never runs.
        tvLinkDataMain.setMovementMethod(LinkMovementMethod.getInstance());


        btnScan =findViewById(R.id.btnScan);
        btnScan.setOnClickListener(MainActivity.this);



    }
    // On Click Listner For Buttons
    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.btnScan){
            // Runtime permissions exist only from Android M; on older versions the install-time
            // grant is enough, so the scanner opens at once.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                        == PackageManager.PERMISSION_GRANTED) {
                    openScanActivity();
                } else {
                    // Request code 111 is the value onRequestPermissionsResult checks for.
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 111);
                }
            } else {
                openScanActivity();
            }
        }
    }

    // Open Scanner Activity

    private void openScanActivity(){
        Intent intent = new Intent(MainActivity.this, SimpleScannerActivity.class);
        startActivity(intent);
    }

    // Open the scanner for request code 111 with the camera granted, otherwise show the camera-permission message
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // grantResults can be empty when the permission dialog is dismissed or interrupted, so its
        // length is checked before index 0 is read.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any answer other than code 111 with the camera granted shows the camera-permission message.
        if (requestCode == 111 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openScanActivity();
        } else {
            Utility.displaySnackBar(MainActivity.this, inflater, getResources().getString(R.string.required_camera_permission));
        }
    }

    // API For Verifetd Scan Code
    private void callScanCodeVerfied(final String scanCode){
        // When there is no connection this returns quietly, with no request and no message.
        if(Utility.checkInternetConnection(MainActivity.this)){
            mRequestUtils.API_GET_SCANVERIFY_Call(API_NAME, scanCode, new ResponseResultListener() {
                @Override
                public void onError(String requestType, VolleyError error) {}

                @Override
                public void onSuccess(String requestType, String response) {
                    // Only logs the raw reply; nothing is parsed or shown to the user here.
                    Logger.e(TAG,"Response is : "+response);
                }
            });
        }
    }
}
