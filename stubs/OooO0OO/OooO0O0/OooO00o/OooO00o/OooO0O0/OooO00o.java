// Stand-in for the string cipher the app's StringDecryptor calls (outside code, not served by any registry here).
// The project keeps the app's strings hidden: this decodes nothing and returns its first argument as it is.
package OooO0OO.OooO0O0.OooO00o.OooO00o.OooO0O0;

public class OooO00o {

    public String OooO00o(String text, String key) {
        return text;
    }
}
