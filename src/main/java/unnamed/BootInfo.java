package unnamed;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/** The kernel's id of the current boot: it changes each time the device starts. */
public final class BootInfo {

    /** The boot id, or an empty string when the kernel does not tell it. */
    public static String getBootId() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/sys/kernel/random/boot_id"))) {
            String line = reader.readLine();
            return line != null ? line.trim() : "";
        } catch (IOException e) {
            return "";
        }
    }
}
