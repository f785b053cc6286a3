/*
 * Profile record mapped by Gson from userid, nickname and avatar, compared by value over all three
 * fields.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class ProfileData2 {

    @SerializedName("userid")
    public int userId;
    @SerializedName("nickname")
    public String nickname;
    @SerializedName("avatar")
    public String avatar;

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof ProfileData2) {
                ProfileData2 that = (ProfileData2) other;
                // Intrinsics.areEqual treats two nulls as equal, so null nicknames or avatars
                // still match.
                if (this.userId != that.userId || !Intrinsics.areEqual(this.nickname, that.nickname) || !Intrinsics.areEqual(this.avatar, that.avatar)) {
                    return false;
                }
            } else {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The hash is (userId * 31 + nickname hash) * 31 + avatar hash, with null as 0; userId 2
        // with both strings null gives 1922.
        int result = this.userId * 31;
        String value = this.nickname;
        int hash = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.avatar;
        hash += value != null ? value.hashCode() : 0;
        return hash;
    }

    @Override
    public String toString() {
        // The printed prefix is ProfileData, not the class name.
        StringBuilder sb = StringHelper.newBuilder("ProfileData(userId=");
        sb.append(this.userId).append(", nickname=")
                .append(this.nickname).append(", avatar=");
        return StringHelper.appendTwoStrings(sb, this.avatar, ")");
    }

}
