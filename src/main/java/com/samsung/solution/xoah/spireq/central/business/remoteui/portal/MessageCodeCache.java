/*
 * Caches the message codes of HELP menus found in a map of remote UI view items, and indexes them
 * two ways: by message code id and by the code's serialized form. The two lookup methods build
 * both maps together on first use from the remoteUiMap they are given. Later calls return the
 * cached maps and ignore their remoteUiMap argument. reset drops both maps, so the next lookup
 * rebuilds them from whatever map is passed at that time.
 */
package com.samsung.solution.xoah.spireq.central.business.remoteui.portal;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

import net.xoaframework.ext.ui.remote.view.IMenu;
import net.xoaframework.ext.ui.remote.view.IRemoteUiViewItem;
import net.xoaframework.messagecode.IMessageCode;

public class MessageCodeCache {

    // Same entries as messageCodesMap but the message code ids are replaced by
    // the message code serialized form.
    private volatile Map<String, IMessageCode> messageCodesSerializationMap = null;

    /**
     * Maps a message code id to its message code. It is null until the first lookup and again
     * after reset.
     */
    private volatile Map<String, IMessageCode> messageCodesMap = null;

    /**
     * Every read and write of both map fields in this class happens while holding this lock.
     */
    private final Object monitor = new Object();

    public IMessageCode getMessageCode(String messageCodeId,
            Map<String, IRemoteUiViewItem> remoteUiMap) {
        // Returns null when no HELP menu holds a code with this id.
        Map<String, IMessageCode> localMessageCodeMap = checkAndLazyInitializeMessageCodesMap(remoteUiMap);
        if (localMessageCodeMap != null) {
            return localMessageCodeMap.get(messageCodeId);
        }
        return null;
    }

    public IMessageCode getMessageCodeBySerializedFormat(String serializedFormat,
            Map<String, IRemoteUiViewItem> remoteUiMap) {
        Map<String, IMessageCode> localMessageCodeSerializationMap = checkAndLazyInitializeMessageCodeSerializationMap(remoteUiMap);
        if (localMessageCodeSerializationMap != null) {
            return localMessageCodeSerializationMap.get(serializedFormat);
        }
        return null;
    }

    public void reset() {
        // Both fields are cleared together, so the next call to either lookup rebuilds both maps.
        synchronized (monitor) {
            messageCodesMap = null;
            messageCodesSerializationMap = null;
        }
    }

    public Map<String, IMessageCode> checkAndLazyInitializeMessageCodeSerializationMap(
            Map<String, IRemoteUiViewItem> remoteUiMap) {

        Map<String, IMessageCode> localMessageCodesSerializationMap;
        synchronized (monitor) {
            localMessageCodesSerializationMap = messageCodesSerializationMap;
        }
        if (localMessageCodesSerializationMap != null) {
            return localMessageCodesSerializationMap;
        } else {
            // Get the entry set view and lazy initialize the two maps
            synchronized (monitor) {
                // Rechecked inside the lock because another thread may have built the maps between
                // the two synchronized blocks.
                if (messageCodesSerializationMap == null) {
                    // Avoid that it is done by two threads
                    initializeMessageCodeMaps(remoteUiMap);
                }

                localMessageCodesSerializationMap = messageCodesSerializationMap;
            }

            return localMessageCodesSerializationMap;
        }
    }

    public Map<String, IMessageCode> checkAndLazyInitializeMessageCodesMap(
            Map<String, IRemoteUiViewItem> remoteUiMap) {

        Map<String, IMessageCode> localMessageCodesMap;

        synchronized (monitor) {
            localMessageCodesMap = messageCodesMap;
        }

        if (localMessageCodesMap != null) {
            return localMessageCodesMap;
        } else {
            // Get the entry set view and lazy initialize the two maps
            synchronized (monitor) {
                // Same recheck as for the serialization map. Whichever lookup runs first fills
                // both fields.
                if (messageCodesMap == null) {
                    // Avoid that it is done by two threads
                    initializeMessageCodeMaps(remoteUiMap);
                }

                localMessageCodesMap = messageCodesMap;
            }

            return localMessageCodesMap;
        }
    }

    private void initializeMessageCodeMaps(Map<String, IRemoteUiViewItem> remoteUiMap) {
        Map<String, IMessageCode> localMessageCodesMap = new HashMap<String, IMessageCode>();
        Map<String, IMessageCode> localMessageCodesSerializationMap = new HashMap<String, IMessageCode>();
        // The loop iterates a copy, so after the copy is made it no longer reads the caller's map.
        Map<String, IRemoteUiViewItem> localRemoteUiMap = new HashMap<String, IRemoteUiViewItem>(
                remoteUiMap);

        Iterator<Entry<String, IRemoteUiViewItem>> uiViewItemIterator = localRemoteUiMap.entrySet()
                .iterator();
        while (uiViewItemIterator.hasNext()) {
            IRemoteUiViewItem uiViewItem = uiViewItemIterator.next().getValue();
            if (uiViewItem instanceof IMenu) {
                IMenu menuIterator = (IMenu) uiViewItem;

                String pid = menuIterator.getNthPid(0);
                // Only menus whose first pid is HELP contribute codes. If an id appears in more
                // than one HELP menu, the entry put last wins, and which one that is depends on
                // HashMap iteration order.
                if (pid.equals("HELP")) {
                    if (menuIterator.getMessageCodeList() != null) {
                        for (IMessageCode messageCode : menuIterator.getMessageCodeList()) {
                            localMessageCodesMap.put(messageCode.getId(), messageCode);
                            // The key is the serialized bytes decoded with the platform default
                            // charset. A lookup by serialized format matches only a string decoded
                            // the same way.
                            localMessageCodesSerializationMap.put(
                                    new String(messageCode.serialize(), Charset.defaultCharset()),
                                    messageCode);
                        }
                    }
                }
            }
        }
        // Both maps are filled in locals and assigned only when complete. If nothing matches, the
        // result is a non-null empty map, which stays cached until reset.
        messageCodesSerializationMap = localMessageCodesSerializationMap;
        messageCodesMap = localMessageCodesMap;

    }
}
