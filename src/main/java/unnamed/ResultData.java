package unnamed;

import android.content.Intent;

/**
 * Pairs an activity result code with the key and Intent held by IntentHolder.
 */
public class ResultData extends IntentHolder {

    public final int resultCode;

    public ResultData(int resultCode_, String key_, Intent intent) {
        super(key_, intent);
        resultCode = resultCode_;
    }
}
