package gov.pelvovio.nwis.components.encryption;

///////////////////////////////////////////////////////////////////////////////
/**

Masks console echo for PasswordField: prints the prompt, then keeps
overwriting the character just typed until stopMasking is called.

*/
///////////////////////////////////////////////////////////////////////////////

public class MaskingThread implements Runnable
{
    private volatile boolean masking = true;
    private String prompt;

    public MaskingThread(String prompt) {
        this.prompt = prompt;
    }

    public void run() {
        System.out.print(prompt);
        System.out.flush();
        while (masking) {
            System.out.print("\010 ");
            System.out.flush();
            try {
                Thread.sleep(1);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** Ends the masking loop. */
    public void stopMasking() {
        masking = false;
    }
}
