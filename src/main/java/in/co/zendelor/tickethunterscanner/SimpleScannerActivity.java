/*
 * Hosts a ZBar camera view inside content_frame and verifies each scanned code against the server.
 * The camera starts in onResume and stops in onPause. Each decoded result that passes
 * Utility.validateString is sent through RequestUtils. The reply is parsed with ScannerJsonModel,
 * and the outcome is shown as a message through Utility.displaySnackBar. The preview restarts two
 * seconds after every result, whether or not the code was sent.
 */
package in.co.zendelor.tickethunterscanner;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.VolleyError;

import in.co.zendelor.tickethunterscanner.Models.ScannerJsonModel;
import in.co.zendelor.tickethunterscanner.Models.ScannerSimpleModel;
import in.co.zendelor.tickethunterscanner.interfaces.ResponseResultListener;
import in.co.zendelor.tickethunterscanner.printlog.Logger;
import in.co.zendelor.tickethunterscanner.service.RequestUtils;

import me.dm7.barcodescanner.zbar.Result;
import me.dm7.barcodescanner.zbar.ZBarScannerView;

public class SimpleScannerActivity extends AppCompatActivity implements ZBarScannerView.ResultHandler {
    private String TAG = SimpleScannerActivity.this.getClass().getSimpleName();
    private ZBarScannerView mScannerView;
    private String API_NAME = "https://api.example/event/api/verify.php?rquest=update_status&barcode=";
    LayoutInflater inflater;
    private RequestUtils mRequestUtils;
    private ImageView ivBack;
    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        setContentView(R.layout.activity_simple_scanner);
        mRequestUtils = new RequestUtils(SimpleScannerActivity.this);
        inflater = getLayoutInflater();
        ivBack=findViewById(R.id.ivBack);
        ViewGroup contentFrame = findViewById(R.id.content_frame);
        // The scanner view is created in code and placed in the layout's container rather than
        // declared in XML.
        mScannerView = new ZBarScannerView(this);
        contentFrame.addView(mScannerView);


        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The handler must be set before startCamera so decoded results reach handleResult; it is
        // set again on every resume.
        mScannerView.setResultHandler(this);
        mScannerView.startCamera();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stopping here releases the camera while the screen is hidden, so onResume can reopen it.
        mScannerView.stopCamera();
    }

    @Override
    public void handleResult(Result rawResult) {
        // Blank, whitespace-only, "null" and "(null)" contents are not sent, but the preview still
        // resumes below.
        if(Utility.validateString(rawResult.getContents()) && rawResult.getContents()!=null){
            callScanCodeVerfied(rawResult.getContents());
        }

        // Delay Time Check For Scan
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                mScannerView.resumeCameraPreview(SimpleScannerActivity.this);
            }
        }, 2000L);
    }

    // API For Scan Code Verfied

    private void callScanCodeVerfied(final String scanVerifiedCode){
        // When offline, no request is made and the no_internet message is shown instead.
        if(Utility.checkInternetConnection(SimpleScannerActivity.this)){
            mRequestUtils.API_GET_SCANVERIFY_Call(API_NAME, scanVerifiedCode, new ResponseResultListener() {
                @Override
                public void onError(String requestType, VolleyError error) {
                    // Every Volley error, from a timeout to a server error, shows the same
                    // verify_failed message.
                    Utility.displaySnackBar(SimpleScannerActivity.this, inflater, getResources().getString(R.string.verify_failed));
                }

                @Override
                public void onSuccess(String requestType, String response) {
                    Logger.e(TAG,"Response is : "+response);
                    // A null reply produces no message at all.
                    if(response!=null){
                        ScannerSimpleModel mModel = new ScannerJsonModel().getScanneCodeResult(SimpleScannerActivity.this, response);
                        // The match ignores case, so "SUCCESS" counts as verified; a reply without
                        // a status key yields "" from BaseParser and shows the unverified message.
                        if(mModel.getStatus().equalsIgnoreCase("success")){
                            Utility.displaySnackBar(SimpleScannerActivity.this, inflater, getResources().getString(R.string.succes_verified));
                        }else {
                            Utility.displaySnackBar(SimpleScannerActivity.this, inflater, getResources().getString(R.string.succes_unverified));
                        }
                    }
                }
            });
        }else{
            Utility.displaySnackBar(SimpleScannerActivity.this, inflater, getResources().getString(R.string.no_internet));
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
