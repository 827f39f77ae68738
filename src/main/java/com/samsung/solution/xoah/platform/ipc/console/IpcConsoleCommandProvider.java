/*
 * Serves the Equinox console commands ipc_list, ipc_start, ipc_stop, ipc_start_all and
 * ipc_stop_all over the applications of the one XOAAppContainer given at construction.
 * Single-application commands read an id argument, collect the applications whose ID meta value
 * starts with it, and narrow that list to one target before enabling or disabling it. The bulk
 * commands walk the full list and skip PLATFORM and SYSTEM types. Results and lookup failures are
 * printed through the CommandInterpreter.
 */
package com.samsung.solution.xoah.platform.ipc.console;

import java.util.ArrayList;
import java.util.List;

import net.xoaframework.app.XOAAppContainer;
import net.xoaframework.app.application.Application;
import net.xoaframework.app.application.EAppKey;
import net.xoaframework.app.application.EAppState;
import net.xoaframework.app.application.EAppType;

import org.eclipse.osgi.framework.console.CommandInterpreter;
import org.eclipse.osgi.framework.console.CommandProvider;

/**
 * Equinox console command provider
 * 
 */
public class IpcConsoleCommandProvider implements CommandProvider {
    /**
     * Built once in the static block below. Each command line ends in a newline plus tab so it
     * prints indented under the heading; the last line ends in a bare newline.
     */
    private static final String HELP;

    static {
        StringBuilder sb = new StringBuilder();
        sb.append("----- IPC commands: ------\n\t");
        sb.append("ipc_list - prints out applications installed in system. If appId is specified, prints only requested application info  \n\t");
        sb.append("ipc_start appId - starts installed application identified by application Id \n\t");
        sb.append("ipc_stop appId - stops installed application identified by application Id \n\t");
        sb.append("ipc_stop_all - stops all applications\n\t");
        sb.append("ipc_start_all - starts all applications\n");
        HELP = sb.toString();
    }

    private final XOAAppContainer xoaAppContainer;

    /**
     * Constructor
     * 
     * @param xoaAppContainer_p
     *            XoaAppContainer
     */
    public IpcConsoleCommandProvider(XOAAppContainer xoaAppContainer_p) {
        xoaAppContainer = xoaAppContainer_p;
    }

    /**
     * Matches by prefix, not equality: input "app" returns both "app1" and "app2". The order
     * follows getAllApplications.
     */
    private List<Application> getAppById(String appId_p) {
        List<Application> retval_l = new ArrayList<Application>();
        List<Application> applications_l = this.xoaAppContainer.getAllApplications();
        for (Application application : applications_l) {
            if (application.getMetaInfo(EAppKey.ID).startsWith(appId_p)) {
                retval_l.add(application);
            }
        }
        return retval_l;
    }

    /**
     * An exact id wins even when other ids share the prefix; otherwise a prefix is accepted only
     * when it matched exactly one application. Example with ids "app1" and "app12": input "app1"
     * gives "app1", input "app12" gives "app12", and input "app" gives null.
     */
    private Application pickApp(List<Application> applications_p, String appId_p) {
        for (Application application : applications_p) {
            if (application.getMetaInfo(EAppKey.ID).equals(appId_p)) {
                return application;
            }
        }
        return applications_p.size() == 1 ? applications_p.get(0) : null;
    }

    /**
     * Appends one line per application; an empty list appends nothing, so the caller then prints a
     * blank line.
     */
    private void listAppInfo(StringBuilder sb_p, List<Application> applications_p) {
        for (Application application : applications_p) {
            sb_p.append(" id: " + application.getMetaInfo(EAppKey.ID) + " name: " + application.getMetaInfo(EAppKey.NAME));
            sb_p.append(" State: " + application.getState() + " type: " + application.getMetaInfo(EAppKey.TYPE));
            sb_p.append("\n");
        }
    }

    /**
     * Equinox exposes each public method whose name starts with an underscore and takes a
     * CommandInterpreter as a console command named by the rest of the name, so renaming these
     * methods renames the commands.
     */
    public Object _ipc_list(CommandInterpreter interpreter_p) {
        StringBuilder sb_l = new StringBuilder();
        String appId_l = interpreter_p.nextArgument();
        List<Application> applications_l = this.xoaAppContainer.getAllApplications();
        if (appId_l == null) {
            listAppInfo(sb_l, applications_l);
        } else {
            // The full list fetched above is replaced by the prefix matches, so "ipc_list app"
            // shows every application whose id begins with "app".
            applications_l = getAppById(appId_l);
            if (applications_l.isEmpty()) {
                sb_l.append("Can't find application with Id: " + appId_l);
            } else {
                listAppInfo(sb_l, applications_l);
            }
        }
        interpreter_p.println(sb_l.toString());
        return null;
    }

    public Object _ipc_start(CommandInterpreter interpreter_p) {
        String appId_l = interpreter_p.nextArgument();
        if (appId_l == null) {
            interpreter_p.println("Application Id is required");
            return null;
        }
        List<Application> applications_l = getAppById(appId_l);
        // An exact id match wins; otherwise a prefix matching several applications is treated like
        // no match, so one command never touches more than one application.
        Application application = pickApp(applications_l, appId_l);
        if (application != null) {
            application.enable();
        } else {
            interpreter_p.println("Can't find application with Id: " + appId_l);
        }
        return null;
    }

    public Object _ipc_stop(CommandInterpreter interpreter_p) {
        String appId_l = interpreter_p.nextArgument();
        if (appId_l == null) {
            interpreter_p.println("Application Id is required");
            return null;
        }
        List<Application> applications_l = getAppById(appId_l);
        Application application = pickApp(applications_l, appId_l);
        if (application != null) {
            application.disable();
        } else {
            interpreter_p.println("Can't find application with Id: " + appId_l);
        }
        return null;
    }

    /**
     * Enables only applications that are DISABLED and whose type is neither PLATFORM nor SYSTEM. A
     * failing enable is printed and the loop goes on, so one error does not stop the rest.
     */
    public Object _ipc_start_all(CommandInterpreter interpreter_p) {
        List<Application> applications_l = this.xoaAppContainer.getAllApplications();
        for (Application application : applications_l) {
            if (application.getState().equals(EAppState.DISABLED) && isNotSystem(application)) {
                interpreter_p.println(String.format("Starting %s...", application.getMetaInfo(EAppKey.NAME)));
                try {
                    application.enable();
                } catch (Exception e_p) {
                    interpreter_p.println("Error starting " + application.getMetaInfo(EAppKey.NAME) + " Exception: " + e_p.getMessage());
                }
            }
        }
        return null;
    }

    /**
     * Compares the TYPE meta string with the enum constants' toString form, so a stored type in
     * any other spelling counts as not system.
     */
    private boolean isNotSystem(Application application) {
        return !application.getMetaInfo(EAppKey.TYPE).equals(EAppType.PLATFORM.toString())
                && !application.getMetaInfo(EAppKey.TYPE).equals(EAppType.SYSTEM.toString());
    }

    public Object _ipc_stop_all(CommandInterpreter interpreter_p) {
        List<Application> applications_l = this.xoaAppContainer.getAllApplications();
        for (Application application : applications_l) {
            // Mirrors ipc_start_all: only ENABLED non-platform, non-system applications are
            // disabled, and each failure is printed and skipped.
            if (application.getState().equals(EAppState.ENABLED) && isNotSystem(application)) {
                interpreter_p.println(String.format("Stopping %s...", application.getMetaInfo(EAppKey.NAME)));
                try {
                    application.disable();
                } catch (Exception e_p) {
                    interpreter_p.println("Error stopping " + application.getMetaInfo(EAppKey.NAME) + " Exception: " + e_p.getMessage());
                }
            }
        }
        return null;
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.osgi.framework.console.CommandProvider#getHelp()
     */
    public String getHelp() {
        return HELP;
    }
}
