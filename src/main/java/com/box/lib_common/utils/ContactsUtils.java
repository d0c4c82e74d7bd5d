/*
 * Holds a contact's phone number in a ContactInfo value that can't be changed.
 */
package com.box.lib_common.utils;

public class ContactsUtils {

    public static class ContactInfo {
        private final String phone;

        public ContactInfo(String phone) {
            this.phone = phone;
        }

        public String getPhone() {
            return phone;
        }
    }
}
