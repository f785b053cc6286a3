package unnamed;

import java.util.Collections;

public final class ShareResultCallback implements ResultCallback4<Object> {
    public final String[] args;
    public final String chatId;
    public final String messageId;

    public ShareResultCallback(String[] args, String chatId, String messageId) {
        this.args = args;
        this.chatId = chatId;
        this.messageId = messageId;
    }

    @Override // unnamed.ResultCallback4
    public void onError(int i, String str) {
        // args[2] must parse as an integer or NumberFormatException is thrown. The url is reported
        // again only for values of 2 or more; for example "3" reports it with count 2.
        int i2 = Integer.parseInt(this.args[2]) - 1;
        if (i2 <= 0) {
            return;
        }
        IntentUtil.reportUrls(AdsSdk.Holder.instance.context, Collections.singletonList(this.chatId), this.messageId, i2);
    }

    @Override // unnamed.ResultCallback4
    public void onResult(Object o) {
        String str = (String) o;
    }
}
