/*
 * Apache Commons VFS FileSelector, used with FileObject.findFiles, that accepts files of one
 * FileType whose base name equals a given name exactly. Descending into folders follows the
 * constructor flag until the first match is seen; after that no folder is entered.
 */
package com.samsung.solution.xoah.platform.ipc.extender;

import org.apache.commons.vfs.FileObject;
import org.apache.commons.vfs.FileSelectInfo;
import org.apache.commons.vfs.FileSelector;
import org.apache.commons.vfs.FileType;

/**
 * Selects files of a given type by base name; stops traversing once a match is found.
 */
public class NameSelector implements FileSelector {
    private String name;
    private FileType fileType;
    private boolean bTraverse;
    /**
     * Set by the first match and never reset, so an instance that has already matched stops all
     * descent in any later search.
     */
    private boolean bFound;

    public NameSelector(String name_p, FileType fileType_p, boolean bTraverse_p) {
        this.name = name_p;
        this.fileType = fileType_p;
        this.bTraverse = bTraverse_p;
        this.bFound = false;
    }

    public boolean includeFile(FileSelectInfo fileSelectInfo_p) throws Exception {
        boolean retVal_l = false;
        FileObject fileObject_l = fileSelectInfo_p.getFile();
        if (fileObject_l.getType() == this.fileType) {
            String name_l = fileObject_l.getName().getBaseName();
            if (name_l != null) {
                if (this.name.equals(name_l)) {
                    retVal_l = true;
                    this.bFound = true;
                }
            }
        }
        return retVal_l;
    }

    /**
     * Before any match, descent follows bTraverse; after a match, it returns false for every
     * folder.
     */
    public boolean traverseDescendents(FileSelectInfo fileSelectInfo_p) throws Exception {
        boolean retVal_l = false;
        if (this.bFound == false) {
            retVal_l = this.bTraverse;
        }
        return retVal_l;
    }
}
