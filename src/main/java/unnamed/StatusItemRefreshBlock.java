package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Starts the welcome timer for the message still shown, so it is hidden when the timer ends. */
public final class StatusItemRefreshBlock implements Function2<Object, Object, Object> {
    public final ActionMessage item;
    public final StatusBarViewModel viewModel;

    public StatusItemRefreshBlock(ActionMessage item, Continuation continuation, StatusBarViewModel viewModel) {
        this.item = item;
        this.viewModel = viewModel;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        if (viewModel.currentMessage.getValue() == item) {
            viewModel.welcomeTimer.start();
        }
        return Unit.INSTANCE;
    }
}
