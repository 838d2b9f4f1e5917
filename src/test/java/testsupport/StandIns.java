package testsupport;

import org.junit.rules.ExternalResource;

import standin.AppPaymentStandIn;
import standin.BankDirectoryStandIn;
import standin.BankSessions;
import standin.CardStandIn;
import standin.CasStandIn;
import standin.OmbStandIn;
import standin.OkpCardStandIn;
import standin.StandInServer;
import standin.TanStandIn;
import standin.VersionCheckStandIn;
import standin.WebTanStandIn;

/**
 * Starts the stand-in servers (stubs/standin) on 127.0.0.1:443 before a test and stops them after.
 * The version check starts with current version 21.47.1 and minimum 21.0.0.
 */
public final class StandIns extends ExternalResource {

    public BankDirectoryStandIn banks;
    public VersionCheckStandIn versions;
    /**
     * Never registered on the server itself; omb and cards both receive this same instance, so
     * they share one session state.
     */
    public BankSessions sessions;
    public TanStandIn tans;
    public CardStandIn cards;
    public AppPaymentStandIn payments;
    public CasStandIn cas;
    public WebTanStandIn webTan;
    public OmbStandIn omb;
    public OkpCardStandIn okpCards;
    private StandInServer server;

    @Override
    protected void before() throws Throwable {
        server = new StandInServer();
        banks = new BankDirectoryStandIn();
        versions = new VersionCheckStandIn("21.47.1", "21.0.0");
        sessions = new BankSessions();
        tans = new TanStandIn();
        // Built after sessions and tans so that it gets the very instances cards gets; a TAN
        // issued through one is then visible to the other.
        omb = new OmbStandIn(sessions, tans);
        cards = new CardStandIn(sessions, tans);
        cas = new CasStandIn();
        webTan = new WebTanStandIn();
        okpCards = new OkpCardStandIn(cas, webTan);
        payments = new AppPaymentStandIn();
        banks.register(server);
        versions.register(server);
        tans.register(server);
        omb.register(server);
        cards.register(server);
        cas.register(server);
        webTan.register(server);
        okpCards.register(server);
        payments.register(server);
        server.start();
    }

    @Override
    protected void after() {
        // Stops the server only; the public fields keep their objects until the next before()
        // replaces them.
        server.close();
    }
}
