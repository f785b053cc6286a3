package unnamed;

public final class ModuleNotifyTask implements Runnable {
    public final int moduleId;
    public final String moduleName;
    public final ServiceRegistry service;

    public ModuleNotifyTask(ServiceRegistry serviceRegistry, int i, String str) {
        this.service = serviceRegistry;
        this.moduleId = i;
        this.moduleName = str;
    }

    @Override
    public final void run() {
        ServiceRegistry serviceRegistry = this.service;
        int i = this.moduleId;
        String str = this.moduleName;
        if (serviceRegistry != null) {
            try {
                serviceRegistry.notifyModule(i, str, 4);
            } catch (DataException e) {
                ServiceRegistry.logger.log(5, "notifyModuleCompleted failed", new Object[]{e});
            }
        } else {
            throw null;
        }
    }
}
