/*
 * Unbinds from the helper's service, logs it, and clears the helper's bound flag, service and
 * connection.
 */
package unnamed;

public final class ServiceUnbindTask extends ServiceStepTask {

    public final ServiceHelper helper;

    public ServiceUnbindTask(ServiceHelper helper) {
        super();
        this.helper = helper;
    }

    @Override
    public final void execute() {
        ServiceHelper helper = this.helper;
        // With no bound service this does nothing, so a second run changes nothing.
        if (helper.boundService != null) {
            helper.logger.log(4, "Unbind from service.", new Object[0]);
            helper.context.unbindService(helper.connection);
            helper.bound = false;
            helper.boundService = null;
            helper.connection = null;
        }
    }
}
