/*
 * Uploads a firmware file to a device over HTTP and then watches the device until the new firmware
 * is in place, keeping a progress value that another caller can read through getProgress.
 * installFirmware sends the file, waits for the device to stop answering probes, waits for it to
 * answer again, and then polls the engine, NIC and OS version attributes until they change.
 * installFirmwareWithFWState sends the same file but instead polls a firmware-update state
 * attribute until the device reports that writing is done, that it failed, or that time ran out.
 * Both waits check the cancelled flag once per tick, and cancel sets that flag.
 * clearFirmwareUpgradeState calls a separate CGI and returns the device's estimated time in
 * milliseconds.
 */
package com.samsung.dpd.sopapi.http;

import com.samsung.dpd.sopapi.device.DeviceLocatorNetwork;
import com.samsung.dpd.sopapi.device.DeviceLocatorSnmp;
import com.samsung.dpd.sopapi.device.DeviceSession;
import com.samsung.dpd.sopapi.firmware.FirmwareUpgradeResult;
import com.samsung.dpd.sopapi.utils.DeviceDetector;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;

import net.sf.json.JSONObject;
import net.sf.json.JSONSerializer;
import net.xoaframework.devicemanagement.DeviceManagementException;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

public class FirmwareInstallationTransaction extends HttpTransaction {

    /**
     * Holds the percentage shown to callers. The milestone methods set fixed values of 20, 55 (20
     * + 35) and 80 (20 + 35 + 25), and the tick methods add small amounts while the code waits
     * between milestones.
     */
    private static class Progress {
        private static final double SWITCH_OFF_PROGRESS_WEIGHT = 35D;
        private static final double TURN_ON_PROGRESS_WEIGHT = 25D;
        private static final double SENDING_FIRMWARE_PROGRESS_WEIGHT = 20D;

        private double progress = 0;

        /**
         * Sets the value instead of adding to it, so each milestone overwrites whatever the ticks
         * before it added.
         */
        public void firmwareSent() {
            progress = SENDING_FIRMWARE_PROGRESS_WEIGHT ;
        }

        public void switchedOff() {
            progress = SENDING_FIRMWARE_PROGRESS_WEIGHT  + SWITCH_OFF_PROGRESS_WEIGHT ;
        }

        public void turnedOn() {
            progress = SENDING_FIRMWARE_PROGRESS_WEIGHT  + SWITCH_OFF_PROGRESS_WEIGHT  + TURN_ON_PROGRESS_WEIGHT;
        }

        /**
         * Adds the per-tick share that the calling install method works out from its timeout. The
         * next milestone call then replaces the running total.
         */
        public void turningOnTick(double turnOnProgressAddition) {
            progress += turnOnProgressAddition;
        }

        public void switchingOffTick(double switchOffProgressAddition) {
            progress += switchOffProgressAddition;
        }

        public void finalWaitingTick(double finalWaitingProgressAddition) {
            progress += finalWaitingProgressAddition;
        }

        public double getValue() {
            return progress;
        }

    }
    private static final Logger logger = Logger.getLogger(FirmwareInstallationTransaction.class);
    /**
     * One polling interval of 10 000 ms, used both for sleeping and for turning a timeout into a
     * number of ticks and a progress step.
     */
    private static final int AWAIT_TICK_TIME = 10 * 1000;//10sec
    private static final int FW_SOCKET_TIMEOUT = 60 * 1000 * 60;//1h
    /**
     * Caps the version polls in installFirmware at 120, which comes to about 20 minutes of 10 s
     * sleeps plus the time spent on the queries.
     */
    private static final int VERSION_CHECKS_COUNT = 120;

    private static final String CGI_PATH = "FileDownload.cgi";
    private static final String FILE_NAME = "file_download";

    private static final String FIRMWARE_VERSION_ENGINE = "firmwareVersionEngine";
    private static final String FIRMWARE_VERSION_OS = "firmwareVersionOs";
    private static final String FIRMWARE_VERSION_NIC = "firmwareVersionNic";

    /**
     * Set from the host name at the start of each public operation, then used by the switch-off
     * and turn-on probes.
     */
    private InetAddress inetAddress;
    private final DeviceLocatorNetwork deviceLocator;
    /**
     * Set by cancel and read by every wait loop once per tick, so a cancel takes effect within
     * about one 10 s interval.
     */
    private boolean cancelled;
    private final Progress progress = new Progress();

    private final DeviceSession session;

    /**
     * Gives this transaction a one-hour socket timeout (60 × 60 000 ms) instead of the base class
     * value.
     */
    @Override
    protected int getSocketTimeout() {
        return FW_SOCKET_TIMEOUT;
    }

    public FirmwareInstallationTransaction(DeviceSession session, DeviceLocatorNetwork deviceLocator, boolean enableSsl, String ewsLogin, String ewsPassword) {
        // The host name comes from the device locator, so the device's attributes are read and the
        // HTTP requests are sent through the same locator.
        super(deviceLocator.getHostName(), null, enableSsl, ewsLogin, ewsPassword);
        this.session = session;
        this.deviceLocator = deviceLocator;
    }

    /**
     * Polls at most switchOffIterations times. It returns as soon as a probe gets an empty result,
     * which is taken to mean the device has gone offline, and it throws
     * PrinterDoesntSwitchedOffException if the device still answers after every tick. If the
     * timeout was 0, the iteration count is 0, so the loop never runs and the method throws at
     * once.
     */
    private void awaitSwitchOff(double switchOffIterations, double switchOffProgressAddition) throws InterruptedException, TransactionException.PrinterDoesntSwitchedOffException, TransactionException.CanceledException {
        logger.info("[FirmwareUpdate]Awaiting Switch Off: " + inetAddress);

        // The bound is a double, so a count such as 54.5 allows 55 passes.
        for (int i = 0; i < switchOffIterations; i++) {
            if (logger.isTraceEnabled()) {
                logger.trace("[FirmwareUpdate]Awaiting Switch Off: Sleep to " + AWAIT_TICK_TIME + ":" + inetAddress.getHostName());
            }
            Thread.sleep(AWAIT_TICK_TIME);

            // The cancel check comes before the tick here. A cancelled wait therefore adds no
            // further progress.
            if (cancelled) {
                throw new TransactionException.CanceledException();
            }
            progress.switchingOffTick(switchOffProgressAddition);
            if (DeviceDetector.pingHost(inetAddress).isEmpty()) {
                return;
            }
            // With an SNMP locator, the device counts as off only after the plain probe and the
            // probe using the read community both come back empty.
            if (deviceLocator instanceof DeviceLocatorSnmp) {
                DeviceLocatorSnmp deviceLocatorSnmp = (DeviceLocatorSnmp) deviceLocator;
                if (DeviceDetector.pingHost(inetAddress, DeviceDetector.DEFAULT_TIMEOUT, deviceLocatorSnmp.getReadCommunityName(), deviceLocatorSnmp.getReadCommunityName()).isEmpty()) {
                    return;
                }
            }
        }
        logger.warn("[FirmwareUpdate]Awaiting Switch Off: Time is Up " + getHostName());

        throw new TransactionException.PrinterDoesntSwitchedOffException();
    }

    /**
     * Works like awaitSwitchOff but in reverse: it returns on the first probe that gets a
     * non-empty result and throws PrinterDoesntTurnedOnException after turnOnIterations ticks
     * without an answer.
     */
    private void awaitTurnOn(double turnOnIterations, double turnOnProgressAddition) throws InterruptedException, TransactionException.PrinterDoesntTurnedOnException, TransactionException.CanceledException {
        logger.info("[FirmwareUpdate]Awaiting Turn On: " + inetAddress.getHostName());
        for (int i = 0; i < turnOnIterations; i++) {
            if (logger.isTraceEnabled()) {
                logger.trace("[FirmwareUpdate]Awaiting Turn on: Sleep to " + AWAIT_TICK_TIME + ":" + inetAddress.getHostName());
            }
            Thread.sleep(AWAIT_TICK_TIME);
            // Unlike awaitSwitchOff, this adds the tick before the cancel check.
            progress.turningOnTick(turnOnProgressAddition);

            if (cancelled) {
                throw new TransactionException.CanceledException();
            }

            if (!DeviceDetector.pingHost(inetAddress).isEmpty()) {
                return;
            }
            if (deviceLocator instanceof DeviceLocatorSnmp) {
                DeviceLocatorSnmp deviceLocatorSnmp = (DeviceLocatorSnmp) deviceLocator;
                if (!DeviceDetector.pingHost(inetAddress, DeviceDetector.DEFAULT_TIMEOUT, deviceLocatorSnmp.getReadCommunityName(), deviceLocatorSnmp.getReadCommunityName()).isEmpty()) {
                    return;
                }
            }
        }
        logger.info("[FirmwareUpdate]Printer does not turn on: " + inetAddress.getHostName());
        throw new TransactionException.PrinterDoesntTurnedOnException();
    }

    /**
     * Splits timeOutMSec into 30% for switching off, 40% for turning on and 30% for the final
     * version wait. The version phase is limited by VERSION_CHECKS_COUNT rather than by that 30%
     * share, which only sets its progress step. The method returns a result built from the version
     * attributes read before and after the upgrade.
     */
    public FirmwareUpgradeResult installFirmware(File firmware, long timeOutMSec) throws TransactionException {

        double turnOnProgressWeight = 24D;
        double switchOffProgresssWeight = 32D;
        double finalWaitingWeight = 24D;

        // Example with timeOutMSec = 1 800 000: awaitOff = 540 000, awaitOn = 720 000,
        // awaitFinalTime = 540 000 ms.
        double awaitOff = 0.30d * timeOutMSec;
        double awaitOn = 0.40d * timeOutMSec;
        double awaitFinalTime = 0.30d * timeOutMSec;

        // Each step is the phase weight divided by the number of ticks. For the 30-minute example,
        // turn-on adds 24 × 10 000 / 720 000 ≈ 0.333, switch-off adds 32 × 10 000 / 540 000 ≈
        // 0.593, and the final wait adds ≈ 0.444 per tick. A timeout of 0 makes these steps
        // Infinity, because this is floating-point division by zero.
        double turnOnProgressAddition = turnOnProgressWeight * AWAIT_TICK_TIME / awaitOn;
        double switchOffProgressAddition = switchOffProgresssWeight * AWAIT_TICK_TIME / awaitOff;
        double finalWaitingProgressAddition = finalWaitingWeight * AWAIT_TICK_TIME / awaitFinalTime;

        // For the 30-minute example this gives 54 switch-off ticks and 72 turn-on ticks.
        double switchOffIterations = awaitOff / AWAIT_TICK_TIME;
        double turnOnIterations = awaitOn / AWAIT_TICK_TIME;

        logger.info("[FirmwareUpdate] Starting install firmware...");
        try {
            // Resolves the host name before anything is sent. An unknown host fails at once with
            // DeviceNotFoundExceptopn.
            inetAddress = InetAddress.getByName(getHostName());
        } catch (UnknownHostException e) {
           throw new TransactionException.DeviceNotFoundExceptopn();
        }
        FileInputStream fwInputStream = null;
        try {
            fwInputStream = new FileInputStream(firmware);
            // A DeviceManagementException while reading these baseline versions reaches the outer
            // catch and becomes DeviceNotFoundExceptopn.
            String beforeEngineVersion = (String) session.getAttribute(deviceLocator, FIRMWARE_VERSION_ENGINE).getValue();
            String beforeNicVersion = (String) session.getAttribute(deviceLocator, FIRMWARE_VERSION_NIC).getValue();
            String beforeOsVersion = (String) session.getAttribute(deviceLocator, FIRMWARE_VERSION_OS).getValue();
            logger.info("[FirmwareUpdate]Values BEFORE firmware update: " + FIRMWARE_VERSION_ENGINE + " = " + beforeEngineVersion + ", " + FIRMWARE_VERSION_NIC + " = " + beforeNicVersion + ", " + FIRMWARE_VERSION_OS + " = " + beforeOsVersion);

            logger.info("[FirmwareUpdate] Sending binary to device...");
            sendFile(CGI_PATH, FILE_NAME, fwInputStream, firmware.length());
            // Progress is set to 20 only after sendFile returns, so it stays at its earlier value
            // for the whole upload.
            progress.firmwareSent();
            logger.info("[FirmwareUpdate] Binary was sent.");

            awaitSwitchOff(switchOffIterations, switchOffProgressAddition);
            progress.switchedOff();

            awaitTurnOn(turnOnIterations, turnOnProgressAddition);
            progress.turnedOn();

            logger.info("[FirmwareUpdate]Wait another upto 30 minutes, until firmware version will be changed.");
            // Starts with the before values on both sides, so if no poll succeeds the result shows
            // no version change.
            FirmwareUpgradeResult result = new FirmwareUpgradeResult(beforeEngineVersion, beforeNicVersion, beforeOsVersion, beforeEngineVersion, beforeNicVersion, beforeOsVersion, null, cancelled);
            boolean deviceAlive = true;
            // Stops after 120 polls, as soon as the result reports a version change, or when
            // cancel has been called.
            for (int i = 0; i < VERSION_CHECKS_COUNT && !result.isVersionChanged() && !cancelled; i++) {
                progress.finalWaitingTick(finalWaitingProgressAddition);

                if (cancelled) {
                    throw new TransactionException.CanceledException();
                }

                try {
                    // Cleared before the reads and set again only when all three reads succeed. If
                    // the last poll throws, deviceAlive stays false and the method throws
                    // TransactionInterruptedException instead of returning.
                    deviceAlive = false;
                    String afterEngineVersion = (String) session.getAttribute(deviceLocator, FIRMWARE_VERSION_ENGINE).getValue();
                    String afterNicVersion = (String) session.getAttribute(deviceLocator, FIRMWARE_VERSION_NIC).getValue();
                    String afterOsVersion = (String) session.getAttribute(deviceLocator, FIRMWARE_VERSION_OS).getValue();
                    logger.info("[FirmwareUpdate]Values after firmware update: " + FIRMWARE_VERSION_ENGINE + " = " + afterEngineVersion + ", " + FIRMWARE_VERSION_NIC + " = " + afterNicVersion + ", " + FIRMWARE_VERSION_OS + " = " + afterOsVersion);
                    // Replaces the result only when at least one after value is non-empty. A poll
                    // that returns only empty strings leaves the previous result in place.
                    if (!StringUtils.isEmpty(afterEngineVersion) || !StringUtils.isEmpty(afterNicVersion) || !StringUtils.isEmpty(afterOsVersion)) {
                        result = new FirmwareUpgradeResult(beforeEngineVersion, beforeNicVersion, beforeOsVersion, afterEngineVersion, afterNicVersion, afterOsVersion, null, cancelled);
                    }
                    deviceAlive = true;
                } catch (DeviceManagementException e) {
                    logger.error("[FirmwareUpdate]Failed to check new version of firmware after upgrade", e);
                }
                // Sleeps after each poll, including the one that finds the change, so a successful
                // run still waits one extra tick.
                Thread.sleep(AWAIT_TICK_TIME);
            }
            if (!result.isVersionChanged()) {
                logger.warn("[FirmwareUpdate]Firmware version has not been changed after upgrading \"" + getHostName() + "\" device");
            }
            if (!deviceAlive) {
                throw new TransactionException.TransactionInterruptedException();
            }
            return result;
        } catch (InterruptedException e) {
            throw new TransactionException.TransactionInterruptedException();
        } catch (IOException e) {
            throw new TransactionException.FileNotFoundException();
        } catch (DeviceManagementException e) {
            throw new TransactionException.DeviceNotFoundExceptopn();
        }finally {
            if (fwInputStream != null) {
                try {
                    fwInputStream.close();
                } catch (IOException e) {
                    logger.error("[FirmwareUpdate]Cannot close the stream", e);
                }
            }
        }
    }

    /**
     * Reads the shared Progress value, which the install loops update while they run.
     */
    public double getProgress() {
        double v = progress.getValue();
        logger.debug("[FirmwareUpdate] progress = " + v);
        return v;
    }

    /**
     * Calls the base class cancel first and then sets the flag that the wait loops poll.
     */
    @Override
    public void cancel() {
        super.cancel();
        logger.info("[FirmwareUpdate]cancelled!");
        cancelled = true;
    }

    /**
     * Names and values used to parse the JSON reply of the state-clearing CGI and to compare
     * against the firmware update state string.
     */
    private static final String FW_STATE_CGI_PATH = "solution/clearfwupgradestate.cgi";
    private static final String CMD_RESULT = "Result";
    private static final String ESTIMATED_TIME_UNIT = "estimatedtimeunit";
    private static final String ESTIMATED_TIME = "estimatedtime";
    private static final String FW_STATE_SUCCESS = "success";
    private static final String FW_STATE_SECONDS = "U1";
    private static final String FW_STATE_MINUTES = "U2";
    private static final String FW_STATE_HOURS = "U3";

    private static final String FW_STATE_READY = "ready";
    private static final String FW_STATE_NOTSUPPORTED = "notSupported";
    private static final String FW_STATE_INVALIDFW = "invalidFw";
    private static final String FW_STATE_WRITEERROR = "writeError";
    private static final String FW_STATE_WRITEDONE = "writeDone";

    /**
     * Returns -1 when the reply's Result is not "success" and also when the request or parsing
     * throws, since every exception after host resolution is logged and swallowed. An unresolvable
     * host still throws DeviceNotFoundExceptopn.
     */
    public long clearFirmwareUpgradeState() throws TransactionException {
        long rtnValue = -1;
        String response = null;
        try {
            inetAddress = InetAddress.getByName(getHostName());
        } catch (UnknownHostException e) {
           throw new TransactionException.DeviceNotFoundExceptopn();
        }
        try {
            response = sendRequest(FW_STATE_CGI_PATH, null, null);
            logger.debug("[FirmwareUpdate]Got response for resetting FW state: response = " + response);
            JSONObject responseObject = (JSONObject) JSONSerializer.toJSON(response);
            String responseResult = responseObject.getString(CMD_RESULT);
            // On success, converts estimatedtime to milliseconds using its unit. For example, unit
            // U2 with time "5" gives 5 × 60 × 1000 = 300 000.
            if (responseResult.equals(FW_STATE_SUCCESS)) {
                String responseTimeUnit = responseObject.getString(ESTIMATED_TIME_UNIT);
                String responseTime = responseObject.getString(ESTIMATED_TIME);
                // A non-numeric estimatedtime throws NumberFormatException here, which the catch
                // below turns into the -1 result.
                long estimatedTime = new Long(responseTime);
                if (responseTimeUnit.equals(FW_STATE_SECONDS)) {
                    estimatedTime = estimatedTime * 1000;
                } else if (responseTimeUnit.equals(FW_STATE_MINUTES)) {
                    estimatedTime = estimatedTime * 60 * 1000;
                } else if (responseTimeUnit.equals(FW_STATE_HOURS)) {
                    estimatedTime = estimatedTime * 60 * 60 * 1000;
                } else {
                    // An unknown unit still counts as success but returns 0 instead of -1.
                    estimatedTime = 0;
                }
                rtnValue = estimatedTime;
            }
        } catch (Exception e) {
            logger.error("[FirmwareUpdate]Coudldn't complete request to " + FW_STATE_CGI_PATH,e);
        }
        return ( rtnValue );
    }

    /**
     * Sends the firmware and then polls the update state attribute and the version attributes. It
     * returns early on notSupported, invalidFw or writeError and otherwise stops on writeDone, on
     * cancel, or when timeOutMSec has passed since the upload finished.
     */
    public FirmwareUpgradeResult installFirmwareWithFWState(File firmware, long timeOutMSec) throws TransactionException {

        // The upload milestone takes 20 of the 100 percent, so the polling ticks share the
        // remaining 80.
        double progresssWeight = 100 - Progress.SENDING_FIRMWARE_PROGRESS_WEIGHT;
        // Example: with timeOutMSec = 1 200 000, each tick adds 80 × 10 000 / 1 200 000 ≈ 0.667,
        // which reaches about 100 after 120 ticks.
        double waitingProgressAddition = progresssWeight * AWAIT_TICK_TIME / timeOutMSec;

        logger.info("[FirmwareUpdate] Starting install firmware (with FW State)...");
        try {
            inetAddress = InetAddress.getByName(getHostName());
        } catch (UnknownHostException e) {
           throw new TransactionException.DeviceNotFoundExceptopn();
        }
        FileInputStream fwInputStream = null;
        try {
            fwInputStream = new FileInputStream(firmware);
            String beforeEngineVersion = (String) session.getAttribute(deviceLocator, FIRMWARE_VERSION_ENGINE).getValue();
            String beforeNicVersion = (String) session.getAttribute(deviceLocator, FIRMWARE_VERSION_NIC).getValue();
            String beforeOsVersion = (String) session.getAttribute(deviceLocator, FIRMWARE_VERSION_OS).getValue();
            logger.info("[FirmwareUpdate]Values BEFORE firmware update: " + FIRMWARE_VERSION_ENGINE + " = " + beforeEngineVersion + ", " + FIRMWARE_VERSION_NIC + " = " + beforeNicVersion + ", " + FIRMWARE_VERSION_OS + " = " + beforeOsVersion);

            logger.info("[FirmwareUpdate] Sending binary to device...");
            sendFile(CGI_PATH, FILE_NAME, fwInputStream, firmware.length());
            progress.firmwareSent();
            logger.info("[FirmwareUpdate] Binary was sent.");

            // get MIB scmHrSystemMaintained Firmware Update State
            Enum<?> fwState = (Enum<?>) session.getAttribute(deviceLocator, "scmHrSystemMaintainedFirmwareUpdateState").getValue();
            logger.debug("[FirmwareUpdate]scmHrSystemMaintainedFirmwareUpdateState (at start) = " + fwState);
            String fwStateString = FW_STATE_READY;   // default state value
            // A null state keeps the "ready" default, so polling continues instead of stopping.
            if ( fwState != null ) fwStateString = fwState.toString();

            // Taken after the upload, so timeOutMSec covers only the polling phase and not the
            // time spent sending the file.
            long startTime = System.currentTimeMillis() ;

            FirmwareUpgradeResult result = new FirmwareUpgradeResult(beforeEngineVersion, beforeNicVersion, beforeOsVersion, beforeEngineVersion, beforeNicVersion, beforeOsVersion, fwStateString, cancelled);
            boolean deviceAlive = true;

            // if fw upgrades are not supported - stop here
            if ( fwStateString.equals(FW_STATE_NOTSUPPORTED) ) {
                // Returns the before-only result with the notSupported state without polling at
                // all.
                return ( result );
            }

            // A do-while, so the state and versions are read at least once even with a zero
            // timeout.
            do {
                progress.finalWaitingTick(waitingProgressAddition);

                if (cancelled) {
                    throw new TransactionException.CanceledException();
                }

                try {
                    // Works like the flag in installFirmware: a failed read leaves deviceAlive
                    // false, and if the loop then ends it throws TransactionInterruptedException.
                    // The empty catch below swallows DeviceManagementException so that polling can
                    // continue.
                    deviceAlive = false;
                    fwState = (Enum<?>) session.getAttribute(deviceLocator, "scmHrSystemMaintainedFirmwareUpdateState").getValue();
                    logger.debug("[FirmwareUpdate]scmHrSystemMaintainedFirmwareUpdateState = " + fwState);
                    // A null reading keeps the previous state string rather than resetting it.
                    if ( fwState != null ) fwStateString = fwState.toString();

                    // get firmware versions again
                    result = new FirmwareUpgradeResult(beforeEngineVersion, beforeNicVersion, beforeOsVersion,
                            (String) session.getAttribute(deviceLocator, FIRMWARE_VERSION_ENGINE).getValue(),
                            (String) session.getAttribute(deviceLocator, FIRMWARE_VERSION_NIC).getValue(),
                            (String) session.getAttribute(deviceLocator, FIRMWARE_VERSION_OS).getValue(), fwStateString, cancelled);
                    deviceAlive = true;

                    // if FW update ended prematurely - return
                    if ( fwStateString.equals(FW_STATE_INVALIDFW) || fwStateString.equals(FW_STATE_WRITEERROR) ) {
                        // Returns at once on invalidFw or writeError, with that state recorded in
                        // the result.
                        return ( result );
                    }
                } catch (DeviceManagementException e) {
                }
                // Sleeps one tick before the loop condition checks for writeDone, timeout and
                // cancel.
                Thread.sleep(AWAIT_TICK_TIME);

                // if the state is not "writeDone" and the timeout has not been reached - continue checking...
            } while ( System.currentTimeMillis() - startTime < timeOutMSec && !fwStateString.equals(FW_STATE_WRITEDONE) && !cancelled);

            // Reached only by the loop ending on timeout, writeDone or cancel. The result then
            // holds the last successful poll.
            if (!deviceAlive) {
                throw new TransactionException.TransactionInterruptedException();
            }
            return result;
        } catch (InterruptedException e) {
            throw new TransactionException.TransactionInterruptedException();
        } catch (IOException e) {
            throw new TransactionException.FileNotFoundException();
        } catch (DeviceManagementException e) {
            throw new TransactionException.DeviceNotFoundExceptopn();
        }finally {
            if (fwInputStream != null) {
                try {
                    fwInputStream.close();
                } catch (IOException e) {
                    logger.error("[FirmwareUpdate]Cannot close the stream", e);
                }
            }
        }
    }
}
