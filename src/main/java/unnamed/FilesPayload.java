/*
 * Value object pairing an immutable list of file context builders with an org id string, with
 * equality, hashing and text form all based on both fields.
 */
package unnamed;

public final class FilesPayload extends Report.Context2
{
    public final ImmutableList2<Report.Context2.ContextBuilder> files;
    public final String orgId;

    public FilesPayload(ImmutableList2<Report.Context2.ContextBuilder> files, String str)
    {
        this.files = files;
        this.orgId = str;
    }

    @Override
    public boolean equals(Object obj)
    {
        boolean z = true;
        if (obj == this) {
            return true;
        }
        // Equal when the file lists match and the org ids are both null or equal by equals.
        if (obj instanceof Report.Context2) {
            Report.Context2 ns = (Report.Context2) obj;
            if (this.files.equals(((FilesPayload) ns).files)) {
                if (this.orgId == null) {
                    if (((FilesPayload) ns).orgId == null) {
                        return z;
                    }
                } else if (this.orgId.equals(((FilesPayload) ns).orgId)) {
                    return z;
                }
            }
            z = false;
            return z;
        }
        return false;
    }

    @Override
    public int hashCode()
    {
        // Mixes the files hash with 1000003 by xor and multiply, then xors in the org id hash; a
        // null org id adds 0, matching how equals treats null. The int multiplication wraps on
        // overflow.
        int hashCode = ((this.files.hashCode() ^ 1000003) * 1000003) ^ (this.orgId == null ? 0 : this.orgId.hashCode());
        return hashCode;
    }

    @Override
    public String toString()
    {
        // Builds text of the form FilesPayload{files=..., orgId=...} through the StringUtils
        // helpers.
        StringBuilder r = StringUtils.newStringBuilder("FilesPayload{files=");
        r.append(files);
        r.append(", orgId=");
        return StringUtils.appendTwoStrings(r, orgId, "}");
    }
}
