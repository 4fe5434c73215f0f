package cn.m4399.recharge.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class DesCipherTest {
	@Test
	public void encodeGivesUpperHexThatDecodesBack() {
		String code = DesCipher.encode("订单 order-42");
		assertTrue(code, code.matches("[0-9A-F]{16,}"));
		assertEquals("订单 order-42", DesCipher.decode(code));
	}

	@Test
	public void decodeOfTextThatIsNotHexGivesItBack() {
		assertEquals("not hex", DesCipher.decode("not hex"));
		assertEquals("odd", DesCipher.decode("odd"));
	}
}
