/*
 * Ties six denominations to item stacks taken from Global.moneyType and maps each one back to its
 * dollar value.
 */
package info.dyndns.thetaco.bullion.utils;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public enum Money {
	
    /**
     * Each stack is looked up once, when the enum first loads, so the keys must already be in
     * Global.moneyType by then.
     */
    ONE_HUNDRED(Global.moneyType.get("One-Hundred")),
    FIFTY(Global.moneyType.get("Fifty")), 
    TWENTY(Global.moneyType.get("Twenty")),
    TEN(Global.moneyType.get("Ten")),
    FIVE(Global.moneyType.get("Five")),
    ONE(Global.moneyType.get("One"));
    
    private final ItemStack stack;
        
    private Money(ItemStack stack) {
              this.stack = stack;
       }
    
    public short getDurability() {
              return stack.getDurability();
       }   
    
    public Material getType() {
              return stack.getType();
       }
   
    public ItemStack getStack() {
         return stack;
	}
   
	/**
	 * Only the argument counts, not the receiver: FIVE.getValue(ONE) returns 1, and null returns
	 * 0.
	 */
	public int getValue (Enum <Money> money) {
    	if (money == ONE_HUNDRED) {
    		return 100;
    	}
    	
    	if (money == FIFTY) {
    		return 50;
    	}
    	
    	if (money == TWENTY) {
    		return 20;
    	}
    	
    	if (money == TEN) {
    		return 10;
    	}
    	
    	if (money == FIVE) {
    		return 5;
    	}
    	
    	if (money == ONE) {
    		return 1;
    	}
    	
    	return 0;
    	
    }
    public void getValue2 (Enum<Money> money){
    	
    }
}
