/*
 * Holds one chat's id, display name, phone number and lock flag as a plain mutable record, with
 * value equality over name, number and id. The no-argument constructor leaves every field at its
 * default, so the strings and isLock start null and isLock is not false.
 */
package org.renmeto.forwh.lockerforwhatsapp;

public class Chat {

    public long id;
    public Boolean isLock;
    public String displayName;
    public String phoneNumber;

    public Chat(){

    }

    public Chat(long id, String displayName, String phoneNumber, Boolean isLock) {
        this.id = id;
        this.displayName = displayName;
        this.phoneNumber = phoneNumber;
        this.isLock = isLock;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public Boolean getLock() {
        return isLock;
    }

    public void setLock(Boolean lock) {
        isLock = lock;
    }

    /**
     * Two chats are equal only when name, number and id all match. The lock flag plays no part.
     */
    @Override
    public boolean equals(Object obj) {
        if(!(obj instanceof Chat))
            return false;

        Chat chat = (Chat)obj;

        return this.displayName.equals(chat.displayName)
                && this.phoneNumber.equals(chat.phoneNumber)
                && this.id == chat.id;
    }

    /**
     * Hashing the display name alone stays consistent with equals, because equal chats share that
     * name.
     */
    @Override
    public int hashCode() {
        return displayName.hashCode();
    }
}
