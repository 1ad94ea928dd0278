/*
 * AbstractQuantity subclass that defines one BigDecimal constant equal to one million.
 */
package unnamed;

import java.math.BigDecimal;

public class MegaQuantity extends AbstractQuantity<MegaQuantity> {
    public static final BigDecimal MILLION = BigDecimal.valueOf(1000000L);
}
