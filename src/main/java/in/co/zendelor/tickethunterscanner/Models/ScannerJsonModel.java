/*
 * Turns a verify response string into a ScannerSimpleModel by reading its "status" and "msg"
 * fields through BaseParser.optString.
 */
package in.co.zendelor.tickethunterscanner.Models;

import android.content.Context;

import in.co.zendelor.tickethunterscanner.parser.BaseParser;

import org.json.JSONObject;

public class ScannerJsonModel {
    private String TAG=ScannerJsonModel.this.getClass().getSimpleName();
    /**
     * Each instance returns the same model object every time, so reusing one ScannerJsonModel
     * overwrites earlier results.
     */
    private ScannerSimpleModel mScannerSimpleModel =new ScannerSimpleModel();
    private Context mContext;
    public ScannerSimpleModel getScanneCodeResult(Context mContext, String response){
        this.mContext=mContext;
        // A null or malformed response leaves the model as it was constructed; if parsing fails
        // partway, fields set before the failure keep their values.
        if(response != null){
            try {
                JSONObject jsonObject = new JSONObject(response);
                // A missing key or a JSON null becomes "" here, not null.
                mScannerSimpleModel.setStatus(BaseParser.optString(jsonObject, "status"));
                mScannerSimpleModel.setStatus_Message(BaseParser.optString(jsonObject, "msg"));
            } catch (Exception e) {
            }
        }
        return mScannerSimpleModel;
    }
}
