/*
 * Task that detaches the client's death recipient from its bound service binder, then drops the
 * service reference and marks the client unbound.
 */
package unnamed;

public final class BinderDeathCleanup extends ServiceStepTask {
    public final ServiceConnectionImpl owner;

    public BinderDeathCleanup(ServiceConnectionImpl owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void execute() {
        ServiceClient client = this.owner.owner;
        client.logger.log(4, "unlinkToDeath", new Object[0]);
        // Unlinking has to come before service is nulled, because it reads client.service.
        client.service.asBinder().unlinkToDeath(client.deathRecipient, 0);
        client = this.owner.owner;
        client.service = null;
        client.bound = false;
    }
}
