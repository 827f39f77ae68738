// Prints the hardware identifiers the system hardware id is made of, as the XML SysInfoWindows reads:
// the base board's serial number, the computer system product's UUID and the processor id (WMI).
// A WMI error ends the script with its error number on the error output.
try {
    var wmi = GetObject("winmgmts:{impersonationLevel=impersonate}!\\\\.\\root\\cimv2");
    var first = function (query, property) {
        var items = new Enumerator(wmi.ExecQuery(query));
        return items.atEnd() ? "" : String(items.item()[property]);
    };
    WScript.Echo("<sysinfo><baseBoard>" + first("SELECT SerialNumber FROM Win32_BaseBoard", "SerialNumber") + "</baseBoard>"
            + "<sysProduct>" + first("SELECT UUID FROM Win32_ComputerSystemProduct", "UUID") + "</sysProduct>"
            + "<cpu>" + first("SELECT ProcessorId FROM Win32_Processor", "ProcessorId") + "</cpu></sysinfo>");
} catch (e) {
    WScript.StdErr.Write(e.number);
    WScript.Quit(1);
}
