package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Stars or unstars the tapped Hype user and hands the list to its observers again. */
public final class UserActionCoroutine implements Function2<Object, Object, Object> {
    public final ProfileViewModel viewModel;
    public final HypeUser user;

    public UserActionCoroutine(ProfileViewModel viewModel, HypeUser user, Continuation continuation) {
        this.viewModel = viewModel;
        this.user = user;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        user.starred = !user.starred;
        viewModel.users.setValue(viewModel.users.getValue());
        return Unit.INSTANCE;
    }
}
