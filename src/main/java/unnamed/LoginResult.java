package unnamed;

import java.util.List;

/**
 * The account of a login answer with its linked accounts; linkedAccounts is null when none came.
 */
public class LoginResult {
    public final AccountInfo account;
    public final List<AccountInfo> linkedAccounts;

    public LoginResult(AccountInfo account, List<AccountInfo> linkedAccounts) {
        this.account = account;
        this.linkedAccounts = linkedAccounts;
    }
}
