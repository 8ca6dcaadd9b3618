// Stand-in for the chat SDK (io.rong, not served): the modules of the chat input panel.
package io.rong.imkit;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RongExtensionManager {
    private static final RongExtensionManager INSTANCE = new RongExtensionManager();
    private final List<IExtensionModule> modules = new CopyOnWriteArrayList<>();

    public static RongExtensionManager getInstance() {
        return INSTANCE;
    }

    public void registerExtensionModule(IExtensionModule module) {
        for (IExtensionModule m : modules) {
            if (m.getClass() == module.getClass()) {
                modules.remove(m);
            }
        }
        modules.add(module);
    }

    public List<IExtensionModule> getExtensionModules() {
        return modules;
    }
}
