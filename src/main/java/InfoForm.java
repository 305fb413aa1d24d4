/*
 * Shows activation and payment instructions built from two counters read through the midlet's
 * license object, and returns to the midlet's activation screen when OK is pressed. The
 * constructor only sets the title and the OK command, so showInfo must be called to fill the form.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

public final class InfoForm extends Form implements CommandListener {
    /**
     * commandAction matches this exact instance by reference.
     */
    private Command okCommand = new Command("OK", Command.OK, 1);
    private KamusLengkapMIDlet midlet;
    
    public InfoForm(KamusLengkapMIDlet midlet, Displayable nextScreen) {
        super("Informasi");
        this.midlet = midlet;
        setCommandListener(this);
        addCommand(okCommand);
    }
    
    public final void showInfo() {
        int limit = midlet.license.usageLimit;
        // Limits below 10 are zero-padded to two digits: a limit of 7 gives "Rp 50.107,-" and 25
        // gives "Rp 50.125,-".
        String priceText = "Rp 50.1" + ((limit < 10) ? ("0" + String.valueOf(limit)) : String.valueOf(limit)) + ",-";
        String infoText = "Anda membutuhkan kode langsung dari pembuatnya untuk mengaktifkan software ini. Dapatkan segera dengan harga discount! Hanya " + priceText + " aktif semua menu. Bayar sekali untuk selamanya." + "\n";
        
        infoText += "\n";
        infoText += "Caranya transfer biaya diatas ke pilihan rekening dibawah ini:" + "\n";
        infoText += "\n";
        infoText += "Bank Central Asia - BCA" + "\n";
        infoText += "No Rek: 0000000000" + "\n";
        infoText += "Nama: Budi Contoh S Com" + "\n";
        infoText += "Cabang: KCP Dewi Sartika Jakarta Timur" + "\n";
        infoText += "\n";
        infoText += "BANK MANDIRI" + "\n";
        infoText += "No Rek: 000-00-0000000-0" + "\n";
        infoText += "Nama: Budi Contoh S.Kom." + "\n";
        infoText += "Cabang: Jakarta Pusat" + "\n";
        infoText += "\n";
        infoText += "BNI TAPLUS" + "\n";
        infoText += "No Rek: 0000000000" + "\n";
        infoText += "Nama: Bpk Budi Contoh, S. COM." + "\n";
        infoText += "Cabang: Jatinegara" + "\n";
        infoText += "\n";
        infoText += "BRI SIMPEDES" + "\n";
        infoText += "No Rek: 0000-00-000000-00-0" + "\n";
        infoText += "Nama: Budi Contoh S Com" + "\n";
        infoText += "Cabang: 0000 unit Pusat" + "\n";
        infoText += "\n";
        infoText += "CIMB NIAGA" + "\n";
        infoText += "No Rek: 000-00-00000-00-0" + "\n";
        infoText += "Nama: Budi Contoh" + "\n";
        infoText += "Cabang: JKT-IBC TEBET" + "\n";
        infoText += "\n";
        infoText += "\n";
        infoText += "Pembayaran dapat dilakukan melalui : ATM / Internet Banking / M-Banking / SMS-Banking / setor langsung ke bank." + "\n";
        infoText += "\n";
        infoText += "Setelah anda transfer biayanya, segera beritahu kami melalui email ke sales@softwareku.example atau melalui SMS ke 080000000000." + "\n";
        infoText += "\n";
        // usageCount is shown as the product's sequence number, which the buyer must quote with
        // the payment notice.
        infoText += "Jangan lupa cantumkan nomor urut produk ini (" + midlet.license.usageCount + "), nama produk, biaya terkirim, bank tujuan serta tanggal dan jam pengiriman berserta nama lengkap anda." + "\n";
        infoText += "\n";
        infoText += "Setelah kami terima uang transfer tersebut, kode akan dikirim segera kepada anda." + "\n";
        infoText += "\n";
        infoText += "Untuk keterangan hubungi 080000000000, email support@softwareku.example atau kunjungi website kami www.softwareku.example" + "\n";
        
        // Show message on the form.
        deleteAll();
        // Because deleteAll runs first, repeated calls replace the text instead of stacking
        // copies.
        append(infoText);
    }
    
    /**
     * Only the OK command is handled; any other command is ignored.
     */
    public final void commandAction(Command c, Displayable d) {
        if (c == okCommand) {
            midlet.showActivation();
        }
    }
    
}
