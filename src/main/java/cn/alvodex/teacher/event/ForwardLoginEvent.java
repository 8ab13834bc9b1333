package cn.alvodex.teacher.event;

public class ForwardLoginEvent {
    /**
     * The account being logged out; may be empty.
     */
    private final String account;

    public ForwardLoginEvent(String account) {
        this.account = account;
    }

    public String getAccount() {
        return account;
    }
}
