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
    public void onError(int code, String message) {
        // args[2] must parse as an integer or NumberFormatException is thrown. The url is reported
        // again only for values of 2 or more; for example "3" reports it with count 2.
        int attempts = Integer.parseInt(this.args[2]) - 1;
        if (attempts <= 0) {
            return;
        }
        IntentUtil.reportUrls(AdsSdk.Holder.instance.context, Collections.singletonList(this.chatId), this.messageId, attempts);
    }

    @Override // unnamed.ResultCallback4
    public void onResult(Object o) {
        String str = (String) o;
    }
}
