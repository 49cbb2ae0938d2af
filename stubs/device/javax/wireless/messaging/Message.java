// Stand-in device API: this device lacks javax.wireless.messaging (JSR 120), so only the types selnoVo.SmsSender
// calls are declared here. No SMS can be sent here: Connector.open("sms://...") has no handler and throws an
// IOException, so sending always fails.
package javax.wireless.messaging;

/**
 * Declares none of JSR 120's address or timestamp methods.
 */
public interface Message {
}
