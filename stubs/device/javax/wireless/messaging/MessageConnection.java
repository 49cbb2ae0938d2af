// Stand-in device API: this device lacks javax.wireless.messaging (JSR 120), so only the types selnoVo.SmsSender
// calls are declared here. No SMS can be sent here: Connector.open("sms://...") has no handler and throws an
// IOException, so sending always fails.
package javax.wireless.messaging;

import java.io.IOException;

/**
 * Offers no receive or listener methods, unlike JSR 120.
 */
public interface MessageConnection extends javax.microedition.io.Connection {
    String TEXT_MESSAGE = "text";

    Message newMessage(String type);

    void send(Message msg) throws IOException;
}
