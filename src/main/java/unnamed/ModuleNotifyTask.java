package unnamed;

/**
 * Runnable that calls notifyModule on the registry with the stored module id and name and the
 * fixed value 4. A DataException is logged at level 5 instead of escaping run. If the registry is
 * null, run throws a NullPointerException before any call is made.
 */
public final class ModuleNotifyTask implements Runnable {
    public final int moduleId;
    public final String moduleName;
    public final ServiceRegistry service;

    public ModuleNotifyTask(ServiceRegistry serviceRegistry, int moduleId, String moduleName) {
        this.service = serviceRegistry;
        this.moduleId = moduleId;
        this.moduleName = moduleName;
    }

    @Override
    public final void run() {
        ServiceRegistry serviceRegistry = this.service;
        int id = this.moduleId;
        String name = this.moduleName;
        if (serviceRegistry != null) {
            try {
                serviceRegistry.notifyModule(id, name, 4);
            } catch (DataException e) {
                ServiceRegistry.logger.log(5, "notifyModuleCompleted failed", new Object[]{e});
            }
        } else {
            throw null;
        }
    }
}
