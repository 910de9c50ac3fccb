/*
 * Keys write themselves into a MessageDigest; CHARSET fixes UTF-8 for the text they write.
 */
package options;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public interface Key {
    Charset CHARSET = StandardCharsets.UTF_8;

    void updateDigest(MessageDigest messageDigest);
}
