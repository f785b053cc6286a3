/*
 * Gives an organization placeholder whose equals returns true for itself and false for
 * non-OrganizationBase objects, and throws NullPointerException for any other OrganizationBase.
 * Its hashCode always throws, and toString prints a null clsId.
 */
package unnamed;

public final class NullOrganization extends OrganizationBase {
    @Override
    public boolean equals(Object other) {
        if(other == this) {
            return true;
        } else if(!(other instanceof OrganizationBase)) {
            return false;
        } else if((NullOrganization)((OrganizationBase)other) != null) {
            throw null;
        } else {
            throw null;
        }
    }

    @Override
    public int hashCode() {
        throw null;
    }

    @Override
    public String toString() {
        return (new StringBuilder()).append("Organization{clsId=").append((String)null).append("}").toString();
    }
}
